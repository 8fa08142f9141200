package unnamed;

import java.util.TimerTask;

/** Animates the "Fetching data" dots of the full-screen ad (and so drives its deadline check). */
final class AdRefreshTask extends TimerTask {
    private AdCanvas canvas;

    AdRefreshTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.tickDots(canvas);
    }
}
