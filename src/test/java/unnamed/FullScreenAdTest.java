package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.Assets;
import app.Phone;
import app.StartMidlet;
import standin.StandInServer;

/**
 * Job 12: between levels AdCanvas runs the ad config's schedule (waitTimer 10:5,..., review
 * prompt at 3, buy at 7, more at 9; a full-screen ad every 5th time it is loaded). The levels
 * pass in order in one game, so the tests run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FullScreenAdTest {
    /**
     * Static because the tests share one game in name order; it counts every level passed, the
     * first one through the menu included.
     */
    private static int levels = 0;

    /** The game's "Next" after a level: the SDK passes through its screens to the game. */
    private static Displayable nextLevel() throws Exception {
        final StartMidlet m = Phone.start();
        levels++;
        return Sdk.ui(() -> {
            // The menu is shown first, so the interstitial starts from the screen it has after a
            // level.
            m.setScreen(m.menuScreen);
            AdBanner.showInterstitial(m.gamePlay);
        });
    }

    private static AdCanvas canvas() throws Exception {
        return Sdk.controller().canvas;
    }

    private static void waitAdLoaded() throws Exception {
        Phone.waitFor("the full-screen ad", () -> Sdk.get(canvas(), "adImage") != null
                && !(Boolean) Sdk.get(canvas(), "fetching"), 15000);
    }

    /** Taps a button of the 240-wide ad: 0 Remove Ads, 1 Skip (AdCanvas.paint's places). */
    private static Displayable button(AdCanvas ad, int which) throws Exception {
        // On 240 wide, Remove Ads is at 240 / 18 + 40 = 53 and Skip at 120 + 80 = 200; both at
        // height / 11 + 15, e.g. 51 when 400 high.
        return Sdk.tap(ad, which == 0 ? ad.getWidth() / 18 + 40 : ad.getWidth() / 2 + 80, ad.getHeight() / 11 + 15);
    }

    @Test
    public void a_theFullAdComesOnTheFifthLevelAndSkipReturnsToTheGame() throws Exception {
        StartMidlet m = Phone.start();
        Sdk.settle();
        // the first level through the menu: Play, Easy, level 1
        Sdk.menu("start");
        // The Easy button, at half the button background's height minus 45.
        Sdk.tap(m.menuScreen, m.menuScreen.getWidth() / 2, Assets.buttonBackground.getHeight() / 2 - 45);
        levels++;
        // (45, 70) is level 1 on the grid.
        assertEquals(m.gamePlay, Sdk.tap(m.menuScreen, 45, 70));
        assertEquals(m.gamePlay, nextLevel());
        Alert review = (Alert) nextLevel();
        assertEquals("Rate this game", review.getString());
        assertEquals(m.gamePlay, Sdk.press(review, "Later"));
        assertEquals(m.gamePlay, nextLevel());
        AdCanvas ad = (AdCanvas) nextLevel();
        assertNotNull(Sdk.get(ad, "adImage"));
        assertEquals(m.gamePlay, button(ad, 1));
        assertEquals(5, levels);
    }

    @Test
    public void b_theConfigSchedulesTheWaitScreenAndTheBuyAndMorePrompts() throws Exception {
        StartMidlet m = Phone.start();
        long start = System.currentTimeMillis();
        assertEquals("WaitCanvas", nextLevel().getClass().getSimpleName());
        Phone.waitShown(m.gamePlay);
        // The wait screen holds the game back for some seconds; the bound leaves slack for timing.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(m.gamePlay, nextLevel()); // and the next ad is fetched
        // The ad fetched ahead must be loaded before the next level, or the buy prompt could meet
        // a fetch still running.
        waitAdLoaded();
        Alert buy = (Alert) nextLevel();
        assertEquals("Buy the full game", buy.getString());
        assertEquals(m.gamePlay, Sdk.press(buy, "Open"));
        assertTrue(Sdk.opened("http://ads.example/go/buy"));
        assertEquals(m.gamePlay, nextLevel());
        Alert more = (Alert) nextLevel();
        assertEquals("Free apps", more.getString());
        assertEquals(m.gamePlay, Sdk.press(more, "Later"));
        // Ten levels passed across the first two tests together.
        assertEquals(10, levels);
    }

    @Test
    public void c_removeAdsOnTheNextAdOpensThePurchaseLinkAndTheAdsStayOn() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) nextLevel();
        assertEquals(11, levels);
        assertEquals(m.gamePlay, button(ad, 0));
        Phone.waitFor("the purchase link", () -> Sdk.opened("http://ads.example/go/removeads"), 5000);
        // Opening the purchase link buys nothing, so the ads stay enabled.
        assertTrue(AdBanner.isEnabled());
    }

    /** The ad shown at once (AdBanner.show, as after rating): a tap on it opens and reports it. */
    @Test
    public void d_aTapOnTheAdOpensItsLinkAndReportsTheClick() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
        waitAdLoaded();
        assertEquals(m.gamePlay, Sdk.tap(ad, 100, 200));
        Phone.waitFor("the click report",
                () -> Sdk.log().contains("click offset=1001&DUC=bunnyshooter&Target=http%3A%2F%2Fads%2Eexample%2Fgo%2F201&"), 5000);
        Phone.waitFor("the ad link", () -> Sdk.opened("http://ads.example/go/201"), 5000);
        // This test runs after the Remove Ads one, so that link must appear once in the whole
        // output.
        assertEquals("Remove Ads pressed on the last ad is not pressed again", 1,
                Sdk.count(Phone.output(), "URL: http://ads.example/go/removeads"));
    }

    /** "Nodata" (also what a failed connection reads as): no ad, straight back to the game. */
    @Test
    public void e_withoutAnAdTheGameGoesOn() throws Exception {
        StartMidlet m = Phone.start();
        StandInServer none = Sdk.noAdsServer();
        Sdk.proxy(none.port());
        try {
            Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
            Phone.waitShown(m.gamePlay);
            assertEquals(1, Sdk.count(Sdk.log(none), "AdsFullReq"));
            // A Nodata reply leaves adImage null instead of keeping the earlier ad.
            assertNull("no earlier ad comes back", Sdk.get(canvas(), "adImage"));
        } finally {
            Sdk.proxy(0);
            none.stop();
        }
    }

    /** An ad reply other than 200 (a 302 to a plain http address that then answers, a 302 without one, a 404) leaves no connection open. */
    @Test
    public void f_anAdReplyOtherThan200LeavesNoConnectionOpen() throws Exception {
        StartMidlet m = Phone.start();
        for (String reply : new String[] {"302 Found\r\nLocation: http://ads.example/fullad/moved", "302 Found", "404 Not Found"}) {
            final int[] n = new int[2]; // the ad's connections taken, and closed by the phone
            final ServerSocket proxy = new ServerSocket(0);
            new Thread(() -> {
                try {
                    while (true) {
                        final Socket s = proxy.accept();
                        new Thread(() -> {
                            try {
                                // ISO-8859-1 maps each byte to one char, so the request line reads
                                // unchanged.
                                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                                String line = in.readLine();
                                // Reads the request headers up to the blank line before answering.
                                while (in.readLine().length() > 0) {
                                }
                                // Both the ad request and the redirect target count as the ad's
                                // connections.
                                boolean ad = line.contains("AdsFullReq") || line.contains("/fullad/moved");
                                // Only the ad request gets the reply under test; the redirect
                                // target gets 200 with Nodata.
                                s.getOutputStream().write(("HTTP/1.1 " + (line.contains("AdsFullReq") ? reply : "200 OK")
                                        + "\r\nConnection: close\r\nContent-Length: 6\r\n\r\nNodata").getBytes("ISO-8859-1"));
                                synchronized (n) {
                                    n[0] += ad ? 1 : 0;
                                }
                                // After replying, the test waits up to 20 s for the phone to
                                // close; -1 means it did, and a timeout throws and leaves the
                                // connection uncounted.
                                s.setSoTimeout(20000);
                                boolean closed = in.read() == -1;
                                synchronized (n) {
                                    n[1] += ad && closed ? 1 : 0;
                                }
                            } catch (Exception e) {
                            }
                        }).start();
                    }
                } catch (Exception e) {
                }
            }).start();
            Sdk.proxy(proxy.getLocalPort());
            try {
                int asked = Sdk.count(Phone.output(), "FS ADV Request:");
                Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
                Phone.waitFor("the ad request", () -> Sdk.count(Phone.output(), "FS ADV Request:") > asked, 15000);
                Phone.waitFor("the phone to close the connections of " + reply, () -> {
                    synchronized (n) {
                        // At least one ad connection must have come, and every one taken must have
                        // been closed.
                        return n[0] > 0 && n[1] == n[0];
                    }
                }, 5000);
            } finally {
                Sdk.proxy(0);
                // Closing the server socket makes accept throw, which ends the accept loop.
                proxy.close();
            }
        }
    }

    /** The config's elements in another order, one a line: each value lands in its own setting. */
    @Test
    public void f_theConfigIsReadInAnyOrder() throws Exception {
        Phone.start();
        try {
            new AdConfig().parse("<root>\n<buyAppPrompt>7</buyAppPrompt>\n<reviewPrompt>3</reviewPrompt>\n<fullAdsDisable>0"
                    + "</fullAdsDisable>\n<fullAdsStart>0</fullAdsStart>\n<waitTimer>10:5,20:5,30:5</waitTimer>\n</root>");
            assertEquals("7 3 10:5,20:5,30:5", AdStrings.buyPromptCount + " " + AdStrings.reviewPromptCount + " " + AdStrings.waitTimer);
        } finally {
            new AdConfig().parse(StandInServer.CONFIG_XML);
        }
    }

    /** A "Remove Ads" text shorter than a line is drawn under the button. */
    @Test
    public void g_aShortRemoveAdsTextIsDrawn() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
        waitAdLoaded();
        // The ad painted without the text, to compare against.
        int[] none = Phone.snapshot(ad);
        Phone.setField(ad, "adText", "No ads for 0.99");
        try {
            assertFalse(Arrays.equals(none, Phone.snapshot(ad)));
        } finally {
            // Put back to "NA" so later tests paint the ad as before.
            Phone.setField(ad, "adText", "NA");
        }
        assertEquals(m.gamePlay, button(ad, 1));
    }

    /** The Click soft key on the ad opens its link and reports the click. */
    @Test
    public void h_theClickKeyOpensTheAdAndReportsTheClick() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
        waitAdLoaded();
        // The click report and the opened link are counted together, so the wait needs each to
        // rise by one.
        int clicks = Sdk.count(Sdk.log(), "AdsFullClick") + Sdk.count(Phone.output(), "URL: http://ads.example/go/201");
        assertEquals(m.gamePlay, Sdk.press(ad, "Click"));
        Phone.waitFor("the link and the click report", () -> Sdk.count(Sdk.log(), "AdsFullClick")
                + Sdk.count(Phone.output(), "URL: http://ads.example/go/201") == clicks + 2, 5000);
    }

    /** A tap on the ad goes back to the game at once, however slow the ad server is to take the click. */
    @Test
    public void i_aTapOnTheAdDoesNotWaitForTheAdServer() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
        waitAdLoaded();
        // Connections queue on this socket but are never answered; the tap must return within 5 s
        // all the same.
        ServerSocket silent = new ServerSocket(0);
        Sdk.proxy(silent.getLocalPort());
        try {
            long start = System.currentTimeMillis();
            assertEquals(m.gamePlay, Sdk.tap(ad, 100, 200));
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            silent.close();
            Sdk.proxy(0);
        }
    }

    /** An ad fetched ahead between levels that does not come leaves the game on screen. */
    @Test
    public void j_noAdFetchedAheadLeavesTheScreenAlone() throws Exception {
        StartMidlet m = Phone.start();
        StandInServer none = Sdk.noAdsServer();
        Sdk.proxy(none.port());
        try {
            Sdk.ui(() -> AdBanner.show(m.menuScreen, true));
            Phone.waitShown(m.menuScreen); // the ad screen closes once the fetch finds no ad
            // Advancing to the game starts a second fetch ahead, which also finds Nodata.
            assertEquals(m.gamePlay, Sdk.ui(() -> canvas().advanceScreen(m.gamePlay)));
            Sdk.waitLog(none, "AdsFullReq", 2);
            // Gives the empty fetch time to act; the game must still be on screen afterwards.
            Thread.sleep(500);
            assertEquals(m.gamePlay, Sdk.ui(() -> { }));
        } finally {
            Sdk.proxy(0);
            none.stop();
        }
    }
}
