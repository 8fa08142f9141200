/*
 * Drives an Easy level to completion through the phone's screens and checks that progress and both
 * toggles are written to RMS and read back by a new LevelRecord. It then checks how LevelRecord
 * clamps out-of-range values, and what it uses when the "levels" store holds a record it cannot
 * use.
 */
package app;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Jobs 7 and 2: progress and the toggles, saved in RMS (LevelRecord) and read back at the start. */
public class ProgressTest {

    @Test
    public void reachingTheTargetCompletesAndUnlocksTheNextLevelKeptWithTheToggles() throws Exception {
        StartMidlet m = Phone.home();
        Phone.select(m.menuScreen, 30, 125);
        boolean vib = GameController.vibrationOn;
        GamePlayCanvas g = m.gamePlay;
        Phone.openLevel(155, 48, 73);
        Phone.reach(g);
        Phone.select(g, 120, 250);
        Phone.select(g, 220, 380);
        Phone.clear(g);
        // The same value v goes into both cells next to where the shot lands, so the loaded ball
        // can join them in a group of three.
        int v = 6 * Phone.loaded(g) + 1;
        Phone.put(g, 3, 0, v);
        Phone.put(g, 3, 1, v);
        // The score starts one below the first Easy target, so the points from this one shot are
        // what reach the target and complete the level.
        g.score = AppConfig.easyTargetScores[0] - 1;
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("Level completed", () -> g.gameState == 4, 5000);
        assertEquals(2, GameController.easyProgress);
        // the next start reads the record back
        GameController.easyProgress = 1;
        // Progress, vibration and every unlock from index 1 to 49 are changed in memory. The
        // asserts after the constructor can only pass if LevelRecord reloads the saved values.
        GameController.vibrationOn = !vib;
        Arrays.fill(GamePlayCanvas.levelUnlocked, 1, 50, false);
        m.levelRecord = new LevelRecord();
        assertEquals(2, GameController.easyProgress);
        assertEquals(vib, GameController.vibrationOn);
        Phone.select(g, 120, 290);
        Phone.waitShown(m.menuScreen);
        Phone.openLevel(155, 94, 73);
        Phone.reach(g);
        assertEquals("level 2 opens", 7, g.gameState);
    }

    @Test
    public void levelRecordRoundTripsClampsAndFallsBackToDefaults() throws Exception {
        Phone.start();
        LevelRecord.save(50, 7, 3, false, true);
        new LevelRecord();
        assertSaved(50, 7, 3, false, true);
        // Expected, as asserted next: 0 rises to 1, 51 drops to 50 and -2 rises to 1.
        LevelRecord.save(0, 51, -2, true, false);
        new LevelRecord();
        assertSaved(1, 50, 1, true, false);
        // The store is recreated holding only this four-byte record. The asserts show LevelRecord
        // then falls back to level 1 in each mode with both toggles on.
        RecordStore.deleteRecordStore("levels");
        RecordStore rs = RecordStore.openRecordStore("levels", true);
        rs.addRecord(new byte[] {0, 0, 0, 9}, 0, 4);
        rs.closeRecordStore();
        new LevelRecord();
        assertSaved(1, 1, 1, true, true);
    }

    /**
     * All three progress values are compared as one array, so a failure shows the whole triple at
     * once.
     */
    private static void assertSaved(int easy, int hard, int survival, boolean sound, boolean vib) {
        assertArrayEquals(new int[] {easy, hard, survival},
                new int[] {GameController.easyProgress, GameController.hardProgress, GameController.survivalProgress});
        assertEquals(sound, GameController.soundOn);
        assertEquals(vib, GameController.vibrationOn);
    }
}
