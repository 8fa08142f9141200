/*
 * Plays the Survival mode's BallPuzzleCanvas through the phone. The tests cover the clock counting
 * down and being reset when the player leaves from the pause screen, the level completing on its
 * own when time runs out, a three-ball match scoring, and a filled board failing the level. Each
 * test gets its canvas from level1, which opens level 1 and checks that state is 1 before the test
 * acts.
 */
package app;

import static org.junit.Assert.*;

import java.io.PrintStream;

import org.junit.Test;

/** Job 6: the Survival game (BallPuzzleCanvas), played against the clock. */
public class SurvivalGameTest {

    @Test
    public void theTimeCountsDownAndPauseLevelsReturnsToTheGrid() throws Exception {
        StartMidlet m = Phone.start();
        BallPuzzleCanvas g = level1();
        // The value is read a moment after the level opens, so a tick may already have passed;
        // hence the range 85 to 90 rather than exactly 90.
        assertTrue("level 1 has 90 s", g.timeLeft <= 90 && g.timeLeft > 85);
        Phone.waitFor("the clock to tick", () -> g.timeLeft < 90, 10000);
        Phone.select(g, 220, 380);
        assertEquals("paused", 2, g.state);
        Phone.select(g, 120, 250);
        Phone.waitShown(m.menuScreen);
        assertEquals(m.menuScreen.levelGridState, m.menuScreen.state);
        assertEquals("the clock is set back", 90, g.timeLeft);
    }

    @Test
    public void survivingUntilZeroShowsLevelCompletedByItselfAndNextPlaysTheNextLevel() throws Exception {
        BallPuzzleCanvas g = level1();
        // This tap gives state 2, as the first test shows, so the clock is held while timeLeft is
        // set to 1.
        Phone.select(g, 220, 380);
        g.timeLeft = 1; // the player survived the rest
        final PrintStream out = System.out;
        // The wrapper lets a "completed level" line hold the tick until the phone's pending
        // painting has run. The finally block puts the original stream back, so later output is
        // not wrapped.
        System.setOut(new PrintStream(out, true) {
            public void println(String s) {
                super.println(s);
                if (s.startsWith("completed level")) {
                    try { // the phone paints all it was asked to before the last tick ends the level
                        Phone.serially(() -> { });
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        try {
            Phone.select(g, 120, 150);
            Phone.waitFor("Level completed", () -> g.state == 4, 10000);
        } finally {
            System.setOut(out);
        }
        // winShown is read by reflection from menuScreen.menuScreens. Waiting on it shows the
        // completed screen was drawn with no touch.
        Phone.waitFor("Level completed to be drawn with no touch", () -> (Boolean) Phone.field(Phone.start().menuScreen.menuScreens, "winShown"), 3000);
        assertEquals(2, GameController.survivalProgress);
        // levelUnlocked is indexed from 0, so index 1 is level 2.
        assertTrue(BallPuzzleCanvas.levelUnlocked[1]);
        Phone.select(g, 120, 250); // Next
        Phone.reach(g);
        Phone.waitFor("level 2's clock to run", () -> g.timeLeft < AppConfig.survivalTimes[1], 10000);
    }

    @Test
    public void threeOfAColourPopAndScoreOnce() throws Exception {
        BallPuzzleCanvas g = level1();
        Phone.select(g, 220, 380);
        Phone.clear(g);
        int v = 6 * Phone.loaded(g) + 1;
        Phone.put(g, 3, 0, v);
        Phone.put(g, 3, 1, v);
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("a score", () -> g.score > 0, 5000);
        // 6 for the three balls; a ball counted twice would give more.
        assertEquals("three balls, each counted once", 6, g.score);
    }

    @Test
    public void theBoardReachingTheBottomFailsTheLevel() throws Exception {
        BallPuzzleCanvas g = level1();
        // A single ball in row 9 of column 3 is all it takes; the test then waits up to 10 s for
        // state 5.
        Phone.put(g, 3, 9, 1);
        Phone.waitFor("Level failed", () -> g.state == 5, 10000);
    }

    /** Play, Survival, level 1: the game runs. */
    private static BallPuzzleCanvas level1() throws Exception {
        BallPuzzleCanvas g = Phone.start().survivalGame;
        Phone.openLevel(245, 48, 73);
        Phone.reach(g);
        assertEquals(1, g.state);
        return g;
    }
}
