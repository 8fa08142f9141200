package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 6: the Survival game (BallPuzzleCanvas), played against the clock. */
public class SurvivalGameTest {

    @Test
    public void theTimeCountsDownAndPauseLevelsReturnsToTheGrid() throws Exception {
        StartMidlet m = Phone.start();
        BallPuzzleCanvas g = level1();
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
    public void survivingUntilZeroCompletesTheLevelAndUnlocksTheNext() throws Exception {
        BallPuzzleCanvas g = level1();
        Phone.select(g, 220, 380);
        g.timeLeft = 1; // the player survived the rest
        Phone.select(g, 120, 150);
        Phone.waitFor("Level completed", () -> g.state == 4, 10000);
        assertEquals(2, GameController.survivalProgress);
        assertTrue(BallPuzzleCanvas.levelUnlocked[1]);
    }

    @Test
    public void theBoardReachingTheBottomFailsTheLevel() throws Exception {
        BallPuzzleCanvas g = level1();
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
