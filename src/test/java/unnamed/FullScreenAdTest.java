package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    private static int levels = 0;

    /** The game's "Next" after a level: the SDK passes through its screens to the game. */
    private static Displayable nextLevel() throws Exception {
        final StartMidlet m = Phone.start();
        levels++;
        return Sdk.ui(() -> {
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
        return Sdk.tap(ad, which == 0 ? ad.getWidth() / 18 + 40 : ad.getWidth() / 2 + 80, ad.getHeight() / 11 + 15);
    }

    @Test
    public void a_theFullAdComesOnTheFifthLevelAndSkipReturnsToTheGame() throws Exception {
        StartMidlet m = Phone.start();
        Sdk.settle();
        // the first level through the menu: Play, Easy, level 1
        Sdk.menu("start");
        Sdk.tap(m.menuScreen, m.menuScreen.getWidth() / 2, Assets.buttonBackground.getHeight() / 2 - 45);
        levels++;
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
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(m.gamePlay, nextLevel()); // and the next ad is fetched
        waitAdLoaded();
        Alert buy = (Alert) nextLevel();
        assertEquals("Buy the full game", buy.getString());
        assertEquals(m.gamePlay, Sdk.press(buy, "Open"));
        assertTrue(Sdk.opened("http://ads.example/go/buy"));
        assertEquals(m.gamePlay, nextLevel());
        Alert more = (Alert) nextLevel();
        assertEquals("Free apps", more.getString());
        assertEquals(m.gamePlay, Sdk.press(more, "Later"));
        assertEquals(10, levels);
    }

    @Test
    public void c_removeAdsOnTheNextAdOpensThePurchaseLinkAndTheAdsStayOn() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) nextLevel();
        assertEquals(11, levels);
        assertEquals(m.gamePlay, button(ad, 0));
        Phone.waitFor("the purchase link", () -> Sdk.opened("http://ads.example/go/removeads"), 5000);
        assertTrue(AdBanner.isEnabled());
    }

    /** The ad shown at once (AdBanner.show, as after rating): a tap on it opens and reports it. */
    @Test
    public void d_aTapOnTheAdOpensItsLinkAndReportsTheClick() throws Exception {
        StartMidlet m = Phone.start();
        AdCanvas ad = (AdCanvas) Sdk.ui(() -> AdBanner.show(m.gamePlay, true));
        waitAdLoaded();
        assertEquals(m.gamePlay, Sdk.tap(ad, 100, 200));
        assertTrue(Sdk.log().contains("click offset=1001&DUC=bunnyshooter&Target=http://ads.example/go/201&"));
        Phone.waitFor("the ad link", () -> Sdk.opened("http://ads.example/go/201"), 5000);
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
            assertNull("no earlier ad comes back", Sdk.get(canvas(), "adImage"));
        } finally {
            Sdk.proxy(0);
            none.stop();
        }
    }
}
