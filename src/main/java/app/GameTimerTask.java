package app;

import java.util.TimerTask;

/**
 * The frame timer of the Easy and Survival games: repaints, and for Survival also counts the time down.
 */
public final class GameTimerTask extends TimerTask {

    private GamePlayCanvas easyGame;
    private BallPuzzleCanvas survivalGame;

    public GameTimerTask(GamePlayCanvas canvas) {
        easyGame = canvas;
    }

    public GameTimerTask(BallPuzzleCanvas canvas) {
        survivalGame = canvas;
    }

    public void run() {
        if (easyGame != null) {
            easyGame.refresh();
        } else {
            survivalGame.tick();
            survivalGame.refresh();
        }
    }
}
