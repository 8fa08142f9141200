package unnamed;

/** Opens the full-screen ad's link and reports the click (tap on the ad). */
final class FullAdTask implements Runnable {
    private AdCanvas canvas;

    FullAdTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.runClickUpdate(canvas);
    }
}
