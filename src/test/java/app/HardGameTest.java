/*
 * Plays Hard level 1, where balls run along a path. Each test starts paused, rebuilds row 0 or the
 * path with Phone.put and Phone.setField, resumes at 120,150 and shoots. Boards come back live, so
 * a board read once sees the game's later moves.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 5: the Hard game (LevelCanvas), balls running along the LookupTables path. */
public class HardGameTest {

    @Test
    public void ballsEnterAlongThePathAndAShotInsertsIntoIt() throws Exception {
        LevelCanvas g = pausedLevel();
        int[][] b = Phone.board(g);
        for (int x = 0; x < 8; x++) {
            assertEquals("the first balls fill the head of the path", x < 5, b[x][0] != 0);
        }
        // c is one colour past t, so it never equals t.
        int t = Phone.loaded(g), c = (t + 1) % 5;
        Phone.clear(g);
        for (int x = 0; x < 4; x++) {
            Phone.put(g, x, 0, 6 * c + 1);
        }
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        // The shot takes cell 3 and pushes the ball there on to cell 4, so a ball in cell 4 marks
        // the insert.
        Phone.waitFor("the ball hit to move on", () -> b[4][0] != 0, 5000);
        assertEquals("the shot takes its place", t, (b[3][0] - 1) / 6);
        assertEquals(c, (b[4][0] - 1) / 6);
    }

    @Test
    public void threeInARowPopAndTheFifthMatchLoadsThePowerBallThatClearsItsRow() throws Exception {
        LevelCanvas g = pausedLevel();
        // Four matches already counted make the next match the fifth, which loads the power ball.
        Phone.setField(g, "matchCount", Integer.valueOf(4)); // four matches made before
        int t = Phone.loaded(g), c = (t + 1) % 5;
        Phone.clear(g);
        Phone.put(g, 0, 0, 6 * c + 1);
        Phone.put(g, 1, 0, 6 * c + 1);
        // Row 0 reads c c t t; the shot t takes cell 3 and pushes the old t on, giving t in cells
        // 2 to 4.
        Phone.put(g, 2, 0, 6 * t + 1);
        Phone.put(g, 3, 0, 6 * t + 1);
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("a score", () -> g.score > 0, 5000);
        assertEquals(60, g.score);
        int[][] b = Phone.board(g);
        assertEquals("the three popped", 0, b[2][0] + b[3][0] + b[4][0]);
        Phone.waitFor("the power ball", () -> Phone.loaded(g) == 5, 5000);
        // The pause button again, so the next row is built in the paused state.
        Phone.select(g, 220, 380);
        Phone.clear(g);
        for (int x = 2; x < 5; x++) {
            // Colours 2, 3 and 4 all differ, so only the power ball can clear them, adding 60 more
            // for 120.
            Phone.put(g, x, 0, 6 * x + 1);
        }
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("the row to clear", () -> g.score > 60, 5000);
        assertEquals(120, g.score);
        assertEquals("three colours gone", 0, b[2][0] + b[3][0] + b[4][0]);
    }

    @Test
    public void aShotIntoAFullPathFailsTheLevel() throws Exception {
        LevelCanvas g = pausedLevel();
        int t = Phone.loaded(g);
        int[] px = (int[]) Phone.field(g, "pathX"), py = (int[]) Phone.field(g, "pathY");
        for (int i = 0; i < px.length - 1; i++) {
            // Every path cell but the last gets colours t+1 and t+2 in turn, which never equal t:
            // t = 3 gives tiles 25, 1, 25, 1 and so on.
            Phone.put(g, px[i], py[i], 6 * ((t + 1 + i % 2) % 5) + 1);
        }
        Phone.setField(g, "ballsOnPath", Integer.valueOf(px.length - 1));
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("Level failed", () -> g.state == 5, 5000);
    }

    @Test
    public void thePowerBallOnARowOfTwoBallsKeepsTheBallCount() throws Exception {
        LevelCanvas g = pausedLevel();
        Phone.clear(g);
        // Two balls of colours 0 and 1, with ballsOnPath set to the same 2.
        Phone.put(g, 3, 0, 1);
        Phone.put(g, 4, 0, 7);
        Phone.setField(g, "ballsOnPath", Integer.valueOf(2));
        ((Shooter) Phone.field(g, "shooter")).setPowerBall(true);
        Phone.select(g, 120, 150);
        Phone.shoot(g);
        Phone.waitFor("the power ball to be shot", () -> Phone.loaded(g) != 5, 5000);
        final Object[] seen = new Object[2];
        // Both counts are taken in one event-thread run, so they describe the same moment.
        Phone.serially(() -> {
            int n = 0;
            for (int[] c : Phone.board(g)) for (int v : c) n += v != 0 ? 1 : 0;
            seen[0] = Integer.valueOf(n);
            seen[1] = Phone.field(g, "ballsOnPath");
        });
        assertEquals("the ball count is the balls on the board", seen[0], seen[1]);
    }

    @Test
    public void aShotWhoseLeftEdgeIsOnACellBorderTakesTheCellItHits() throws Exception {
        LevelCanvas g = pausedLevel();
        int t = Phone.loaded(g);
        Phone.clear(g);
        for (int x = 0; x < 8; x++) {
            Phone.put(g, x, 0, 6 * ((t + 1 + x % 2) % 5) + 1);
        }
        Phone.setField(g, "ballsOnPath", Integer.valueOf(8));
        Phone.select(g, 120, 150);
        Phone.serially(() -> { // it meets row 0 with its left edge at x 120, the border of cells 3 and 4
            Phone.call(g, "pointerPressed", 120, 340);
            // The pull ends 2 pixels left of x 120, unlike Phone.shoot's straight pull down.
            Phone.call(g, "pointerDragged", 118, 373);
            Phone.call(g, "pointerReleased", 118, 373);
        });
        int[][] b = Phone.board(g);
        // Row 0 is full, so the insert pushes a ball on into (7,1).
        Phone.waitFor("the shot to push the row on", () -> b[7][1] != 0, 5000);
        assertEquals("the shot is in cell 4, not at the head of the path", t, (b[4][0] - 1) / 6);
    }

    /** Play, Hard, level 1, OK on the target prompt, then the pause button. */
    private static LevelCanvas pausedLevel() throws Exception {
        LevelCanvas g = Phone.start().levelGame;
        Phone.openLevel(200, 48, 73);
        Phone.reach(g);
        assertEquals("target prompt", 7, g.state);
        Phone.select(g, 120, 250);
        assertEquals(1, g.state);
        Phone.select(g, 220, 380);
        assertEquals("paused", 2, g.state);
        return g;
    }
}
