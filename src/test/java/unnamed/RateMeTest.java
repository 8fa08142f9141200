/*
 * Each test seeds the RateMyApp record store with a launch count, shows the menu, then builds a
 * RateMeScreen on the phone's event thread and checks what its show() leaves on the display. The
 * checks cover whether an Alert appears, its soft-key labels, the count written back, and the
 * screen restored after a key press. Soft keys are pressed through Sdk on the event thread, and
 * the store page opening is seen in the emulator's printed output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

import app.LevelRecord;
import app.Phone;
import app.StartMidlet;

/** Job 14: the rate-me prompt on the 5th and 10th start (launch counter in RMS "RateMyApp"). */
public class RateMeTest {

    /**
     * Set inside start() so a later step can reach the screen's private form by reflection.
     */
    private static RateMeScreen rate;

    /** A start after `earlier` starts: the counter holds them, then StartMidlet's last step runs. */
    private static Displayable start(int earlier) throws Exception {
        final StartMidlet m = Phone.start();
        // The count is seeded after the MIDlet is up and before the prompt is built.
        store(earlier);
        Sdk.ui(() -> m.setScreen(m.menuScreen));
        return Sdk.ui(() -> (rate = new RateMeScreen(m, "BunnyShooter", "BunnyShooter", m.menuScreen)).show());
    }

    private static void store(int earlier) throws Exception {
        // Deleting first leaves exactly one record; on a first run there is no store to delete.
        try {
            RecordStore.deleteRecordStore("RateMyApp");
        } catch (RecordStoreNotFoundException e) {
        }
        RecordStore rs = RecordStore.openRecordStore("RateMyApp", true);
        // The count is one byte, so the values the tests use (at most 11) fit.
        rs.addRecord(new byte[] {(byte) earlier}, 0, 1);
        rs.closeRecordStore();
    }

    private static int starts() {
        return LevelRecord.readRecord("RateMyApp")[0];
    }

    @Test
    public void theFifthStartAsksForARatingAndRateNowOpensTheStore() throws Exception {
        Alert ask = (Alert) start(4);
        assertEquals("Rate Bunny Shooter", ask.getTitle());
        assertEquals("Rate now|Later", Sdk.keys(ask));
        Sdk.press(ask, "Rate now");
        Phone.waitFor("the store page", () -> Sdk.opened("http://store.ovi.mobi/content/BunnyShooter/comments/add"), 5000);
        // Rate now leaves the count at 11, past the tenth start, and a further start neither asks
        // nor changes it.
        assertEquals(11, starts()); // rated: never asked again
        assertFalse(start(11) instanceof Alert);
        assertEquals(11, starts());
    }

    @Test
    public void onlyTheFifthAndTenthStartsAsk() throws Exception {
        assertFalse(start(5) instanceof Alert);
        // A start that does not ask still adds one: 5 becomes 6.
        assertEquals(6, starts());
        Alert ask = (Alert) start(9);
        assertEquals("Rate now|No, thanks", Sdk.keys(ask));
        assertEquals(10, starts());
        assertEquals(Phone.start().menuScreen, Sdk.press(ask, "No, thanks"));
    }

    /** Asked again later from another screen (the form's Test key), the prompt goes back to that screen. */
    @Test
    public void aPromptAskedAgainReturnsToTheScreenItWasAskedFrom() throws Exception {
        StartMidlet m = Phone.start();
        // Later here leads back to the menu, the screen shown when the prompt was built.
        assertEquals(m.menuScreen, Sdk.press(start(4), "Later"));
        store(9);
        Sdk.ui(() -> m.setScreen(m.gamePlay));
        Alert ask = (Alert) Sdk.press((Form) Sdk.get(rate, "form"), "Test");
        assertEquals(m.gamePlay, Sdk.press(ask, "No, thanks"));
    }
}
