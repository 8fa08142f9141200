package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.Phone;
import app.StartMidlet;
import standin.StandInServer;

/** Job 10, error path: with no exit ad to show ("Nodata"), Exit still ends the MIDlet. */
public class ExitWithoutAdTest {

    @Test
    public void exitEndsTheMidletWhenTheServerHasNoAd() throws Exception {
        final StartMidlet m = Phone.start();
        Sdk.settle();
        // the user skips the start's full-screen ad, so none is left loaded
        AdCanvas ad = (AdCanvas) Sdk.ui(() -> m.setScreen(Sdk.controller().canvas));
        assertEquals(m.menuScreen, Sdk.tap(ad, 200, ad.getHeight() / 11 + 15));
        assertNull(Sdk.get(ad, "adImage"));
        StandInServer none = Sdk.noAdsServer();
        Sdk.proxy(none.port());
        try {
            Sdk.menu("exit");
            Phone.waitFor("the MIDlet to end", () -> Sdk.ended(m), 10000);
            // Exactly one full-screen ad request reaches the Nodata server before the MIDlet ends.
            assertEquals(1, Sdk.count(Sdk.log(none), "AdsFullReq"));
        } finally {
            Sdk.proxy(0);
            none.stop();
        }
    }
}
