/*
 * Checks the menu's top and bottom banners. Both are requested by SOAP with the game's codes and
 * drawn with their expected colours at fixed pixels, and a tap on each reports the click and opens
 * its link. A second test reloads against an unreachable proxy, then against a server with no ads,
 * and compares pixels after each. reload() triggers one refresh and waits for a given trace line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.GameController;
import app.Phone;
import standin.StandInServer;

/** Job 11: the banners at the top and bottom of the menu, from the ad server. */
public class BannerTest {
    /**
     * The colours expected at (40,45) and (40,360) while the top and bottom banners are drawn.
     */
    private static final int TOP = 0x1E5AA8;
    private static final int BOTTOM = 0x2E7D32;

    @Test
    public void bannersComeFromTheAdServerAndATapOpensTheLinkAndReportsTheClick() throws Exception {
        GameController menu = Phone.start().menuScreen;
        String log = Sdk.log();
        assertTrue(log.contains("soap getHeaderAds2 Duc=bunnyshooter Pid=1001 W=240 "));
        assertTrue(log.contains("soap getFooterAds2 Duc=bunnyshooter Pid=1001 W=240 "));
        assertEquals(TOP, Sdk.pixel(menu, 40, 45));
        assertEquals(BOTTOM, Sdk.pixel(menu, 40, 360));
        Sdk.tap(menu, 120, 40);
        // A tap near the top reports id 101 and one near the bottom reports id 102, matching the
        // two links checked at the end.
        Sdk.waitLog(Phone.server, "soap updateAds2 id=101 offset=1001 duc=bunnyshooter", 1);
        Sdk.tap(menu, 120, 365);
        Sdk.waitLog(Phone.server, "soap updateAds2 id=102 offset=1001 duc=bunnyshooter", 1);
        assertTrue(Sdk.opened("http://ads.example/go/101"));
        assertTrue(Sdk.opened("http://ads.example/go/102"));
    }

    /** A reload that can't connect keeps the banners; a "Nodata" reply takes them down. */
    @Test
    public void aFailedReloadKeepsTheBannersANodataReplyRemovesThem() throws Exception {
        GameController menu = Phone.start().menuScreen;
        StandInServer none = Sdk.noAdsServer();
        try {
            Sdk.proxy(Sdk.closedPort());
            // The proxy points at a closed port, so the reload fails, and the pixels show the old
            // banners are still drawn.
            reload("Banner request failed");
            assertEquals(TOP, Sdk.pixel(menu, 40, 45));
            assertEquals(BOTTOM, Sdk.pixel(menu, 40, 360));
            Sdk.proxy(none.port());
            reload("Footer banner: Nodata");
            assertNotEquals(TOP, Sdk.pixel(menu, 40, 45));
            assertNotEquals(BOTTOM, Sdk.pixel(menu, 40, 360));
        } finally {
            Sdk.proxy(0);
            none.stop();
            // Restores the proxy and reloads from the usual server, waiting for the footer's 102
            // trace so later tests start with banners.
            reload("Footer banner: 102|");
        }
    }

    /** The game's periodic reload (GameController.onTick), until it has printed trace once more. */
    private static void reload(String trace) throws Exception {
        // The trace count is taken first. The test then waits for any refresh still running to
        // end, so that the one requested next is the refresh whose trace is awaited, with
        // refreshing false again once it finishes.
        int n = Sdk.count(Phone.output(), trace);
        Phone.waitFor("the reload to finish", () -> !(Boolean) Sdk.get(Sdk.controller(), "refreshing"), 15000);
        AdBanner.requestRefresh(false);
        Phone.waitFor("the reload to finish", () -> Sdk.count(Phone.output(), trace) > n
                && !(Boolean) Sdk.get(Sdk.controller(), "refreshing"), 15000);
    }
}
