/*
 * Drives the menus of the shared phone by taps at fixed points of the 240x400 screen: the main
 * menu, the mode list, the level grids with their locks and scrolling, the Reset confirmation and
 * Help. Progress and the sound and vibration switches are statics, so each test sets the values it
 * relies on.
 */
package app;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 1, 2 (main menu), 3 and 8: the start, the menus, the level grid and Help. */
public class MenuTest {

    @Test
    public void startShowsTheMainMenuAndPlayLeadsToTheModes() throws Exception {
        StartMidlet m = Phone.start();
        GameController menu = m.menuScreen;
        assertSame(menu, m.display.getCurrent());
        assertEquals(menu.mainMenuState, menu.state);
        // Phone.output holds everything printed since the game began, including this line from
        // reading saved progress.
        assertTrue("saved progress read at the start", Phone.output().contains("LevelRecord loaded"));
        // Play at 120,220 opens the mode list; 210,330 goes back.
        Phone.select(menu, 120, 220);
        assertEquals(menu.levelSelectState, menu.state);
        Phone.select(menu, 210, 330);
        assertEquals(menu.mainMenuState, menu.state);
    }

    @Test
    public void soundAndVibrationToggleInTheMainMenu() throws Exception {
        GameController menu = Phone.home().menuScreen;
        boolean sound = GameController.soundOn, vib = GameController.vibrationOn;
        Phone.select(menu, 30, 80);
        assertEquals(!sound, GameController.soundOn);
        Phone.select(menu, 30, 125);
        assertEquals(!vib, GameController.vibrationOn);
        // Tapped a second time so the shared statics end as they started.
        Phone.select(menu, 30, 80);
        Phone.select(menu, 30, 125);
        assertEquals(sound, GameController.soundOn);
        assertEquals(vib, GameController.vibrationOn);
    }

    @Test
    public void gridBackReturnsAndALockedLevelCannotBePicked() throws Exception {
        StartMidlet m = Phone.home();
        GameController menu = m.menuScreen;
        // Hard progress 1 leaves only level 1 open.
        GameController.hardProgress = 1;
        Phone.select(menu, 120, 220);
        Phone.select(menu, 120, 200);
        assertEquals(menu.levelGridState, menu.state);
        // A key press in the grid comes first; the tap on Back at 40,360 must still work after it.
        Phone.serially(() -> menu.keyPressed(-2)); // a keypad key in the grid
        Phone.select(menu, 40, 360);
        assertEquals(menu.mainMenuState, menu.state);
        // Level 2's cell; being locked, it changes neither the progress nor the screen.
        Phone.openLevel(200, 94, 73);
        assertEquals("level 2 is locked", 1, GameController.hardProgress);
        assertEquals(menu.levelGridState, menu.state);
        Phone.select(menu, 48, 73);
        Phone.reach(m.levelGame);
        assertEquals("level 1 opens at its target prompt", 7, m.levelGame.state);
    }

    @Test
    public void dragScrollsTheGrid() throws Exception {
        StartMidlet m = Phone.home();
        GameController menu = m.menuScreen;
        // Fifty open levels make the Survival grid taller than the screen.
        GameController.survivalProgress = 50;
        Phone.select(menu, 120, 220);
        Phone.select(menu, 120, 245);
        // The finger goes from y 210 to 150, 105 and 60, 150 pixels in all, with a paint after
        // each step.
        Phone.serially(() -> {
            Phone.call(menu, "pointerPressed", 48, 210);
            for (int y = 150; y >= 60; y -= 45) {
                Phone.call(menu, "pointerDragged", 48, y);
                Phone.paint(menu);
            }
            Phone.call(menu, "pointerReleased", 48, 60);
        });
        assertSame("a drag opens no level", menu, m.display.getCurrent());
        assertEquals(50, GameController.survivalProgress);
        Phone.select(menu, 48, 73);
        assertTrue("level 1 has scrolled away", GameController.survivalProgress > 1);
    }

    @Test
    public void resetAsksAndClearsOnlyThatModesProgress() throws Exception {
        StartMidlet m = Phone.start();
        // Progress 3 for Easy and 2 for Hard, loaded into the statics by a new LevelRecord.
        LevelRecord.save(3, 2, 1, true, true);
        new LevelRecord();
        Phone.openLevel(155, 215, 360); // Play, Easy, Reset
        Phone.reach(m.gamePlay);
        // State 8 is the Reset confirmation: 160,250 declines and leaves Easy at 3, and 80,250
        // confirms.
        assertEquals(8, m.gamePlay.gameState);
        Phone.select(m.gamePlay, 160, 250);
        Phone.waitShown(m.menuScreen);
        assertEquals(3, GameController.easyProgress);
        Phone.select(m.menuScreen, 215, 360);
        Phone.waitShown(m.gamePlay);
        Phone.select(m.gamePlay, 80, 250);
        Phone.waitShown(m.menuScreen);
        assertEquals(1, GameController.easyProgress);
        assertEquals(2, GameController.hardProgress);
        // Only Easy is reset: Hard keeps 2 and Easy's level 2 is locked again.
        assertFalse(GamePlayCanvas.levelUnlocked[1]);
        Phone.select(m.menuScreen, 94, 73);
        assertEquals("level 2 is locked again", 1, GameController.easyProgress);
        // Reloading the record shows the reset reached storage, not only the statics.
        new LevelRecord();
        assertEquals("the reset is saved", 1, GameController.easyProgress);
        assertEquals(2, GameController.hardProgress);
    }

    @Test
    public void helpScrollsByKeysAndDragAndGoesBack() throws Exception {
        StartMidlet m = Phone.home();
        Phone.select(m.menuScreen, 210, 125);
        GameCanvas help = (GameCanvas) Phone.field(m.menuScreen, "helpCanvas");
        Phone.waitShown(help);
        int[] top = text(help);
        // Key -2 scrolls the text and -1 brings back the top view.
        Phone.serially(() -> help.keyPressed(-2));
        assertFalse("down key scrolls", Arrays.equals(top, text(help)));
        Phone.serially(() -> help.keyPressed(-1));
        assertArrayEquals("up key scrolls back", top, text(help));
        // Up 20 pixels, then down 10 before release; the text must end where it began.
        Phone.serially(() -> {
            Phone.call(help, "pointerPressed", 120, 200);
            Phone.call(help, "pointerDragged", 120, 180);
            Phone.call(help, "pointerDragged", 120, 190);
            Phone.call(help, "pointerReleased", 120, 190);
        });
        assertArrayEquals("a drag up and back down scrolls back", top, text(help));
        Phone.serially(() -> {
            Phone.call(help, "pointerPressed", 120, 200);
            Phone.call(help, "pointerDragged", 120, 150);
            Phone.call(help, "pointerReleased", 120, 150);
        });
        assertFalse("drag scrolls", Arrays.equals(top, text(help)));
        // Back at 210,335 returns to the main menu.
        Phone.select(help, 210, 335);
        Phone.waitShown(m.menuScreen);
    }

    // the help text's area, clear of the banners and the Back button
    private static int[] text(GameCanvas help) throws Exception {
        // Rows 40 to 319 of the 240-wide snapshot: 280 rows, 67,200 pixels.
        return Arrays.copyOfRange(Phone.snapshot(help), 240 * 40, 240 * 320);
    }
}
