package app;

import java.util.TimerTask;

/**
 * The frame timer of the Hard game.
 */
public final class CanvasTimerTask extends TimerTask {

    private LevelCanvas canvas;

    public CanvasTimerTask(LevelCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.requestRepaint();
    }
}
