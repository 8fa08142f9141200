/*
 * Plays Easy level 1 through Phone. Each test starts paused on an empty board, places tiles of 6 ×
 * colour + 1, taps Resume at 120,150, shoots straight up and waits for the game to stick, pop or
 * fail the shot.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 4 and job 2 in the pause menu: the Easy game (GamePlayCanvas). */
public class EasyGameTest {

    @Test
    public void aShotSticksTheSwapButtonSwapsAndThePauseMenuWorks() throws Exception {
        final GamePlayCanvas g = pausedLevel();
        // Sound is static on a phone all tests share, so its value is put back at the end.
        boolean sound = GameController.soundOn;
        Phone.select(g, 40, 200);
        assertEquals("Sound in the pause menu", !sound, GameController.soundOn);
        // One colour past the loaded one, so it cannot match the shot: loaded 4 gives colour 0,
        // tile 1.
        Phone.put(g, 3, 0, 6 * ((Phone.loaded(g) + 1) % 5) + 1);
        Phone.select(g, 120, 150);
        assertEquals("Resume", 1, g.gameState);
        // Read before the swap tap at 20,350, which should load it.
        int next = ((Integer) Phone.field(Phone.field(g, "shooter"), "nextType")).intValue();
        Phone.select(g, 20, 350);
        assertEquals("swapped", next, Phone.loaded(g));
        Phone.shoot(g);
        Phone.waitFor("the ball to stick", () -> Phone.board(g)[3][1] != 0, 5000);
        assertEquals("it sticks below the ball it hit", next, (Phone.board(g)[3][1] - 1) / 6);
        assertEquals(0, g.score);
        GameController.soundOn = sound;
    }

    @Test
    public void threeOfAColourPopAndScore() throws Exception {
        final GamePlayCanvas g = pausedLevel();
        // Two balls of the loaded colour in column 3; the shot sticking under them makes three.
        int v = 6 * Phone.loaded(g) + 1;
        Phone.put(g, 3, 0, v);
        Phone.put(g, 3, 1, v);
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("a score", () -> g.score > 0, 5000);
        assertEquals("three balls, each counted once", 6, g.score);
        int[][] b = Phone.board(g);
        assertEquals("all three popped", 0, b[3][0] + b[3][1] + b[3][2]);
    }

    @Test
    public void aBallStuckOnTheBottomRowFailsTheLevelAndReplayRestartsIt() throws Exception {
        final GamePlayCanvas g = pausedLevel();
        // A non-matching ball in row 8 makes the shot stick in row 9, the bottom row.
        Phone.put(g, 3, 8, 6 * ((Phone.loaded(g) + 1) % 5) + 1);
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("Level failed", () -> g.gameState == 5, 5000);
        assertTrue(Phone.board(g)[3][9] != 0);
        // A non-zero score makes Replay's reset visible.
        g.score = 10;
        Phone.select(g, 120, 250);
        assertEquals("Replay starts the level again", 0, g.score);
        assertEquals(0, Phone.board(g)[3][9]);
    }

    /** Play, Easy, level 1, OK on the target prompt, then the pause button; the board is emptied. */
    private static GamePlayCanvas pausedLevel() throws Exception {
        GamePlayCanvas g = Phone.start().gamePlay;
        Phone.openLevel(155, 48, 73);
        Phone.reach(g);
        assertEquals("target prompt", 7, g.gameState);
        Phone.select(g, 120, 250);
        assertEquals(1, g.gameState);
        Phone.select(g, 220, 380);
        assertEquals("paused", 2, g.gameState);
        Phone.clear(g);
        return g;
    }
}
