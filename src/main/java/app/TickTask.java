package app;

import java.util.TimerTask;

/**
 * The menu's one-second tick (ad refresh counter and repaint).
 */
public final class TickTask extends TimerTask {

    private GameController controller;

    public TickTask(GameController gc) {
        controller = gc;
    }

    public void run() {
        controller.onTick();
    }
}
