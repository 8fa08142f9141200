package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import app.Phone;
import app.StartMidlet;

/** Job 10: Exit shows the exit ad, then the MIDlet ends (its own JVM: the game is gone afterwards). */
public class ExitTest {

    @Test
    public void exitShowsTheExitAdAndSkipEndsTheMidlet() throws Exception {
        final StartMidlet m = Phone.start();
        Sdk.settle();
        AdCanvas ad = (AdCanvas) Sdk.menu("exit");
        // An exit ad image is loaded, so the tap lands on a drawn ad.
        assertNotNull(Sdk.get(ad, "adImage"));
        assertFalse(Sdk.ended(m));
        // Skip is 200 across, right of centre on the 240-wide canvas.
        Sdk.tap(ad, 200, ad.getHeight() / 11 + 15); // Skip
        // notifyDestroyed: MicroEmulator destroys the MIDlet's context (no --quit: the JVM lives on)
        Phone.waitFor("the MIDlet to end", () -> Sdk.ended(m), 10000);
    }
}
