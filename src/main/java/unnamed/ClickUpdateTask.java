package unnamed;

/** Opens the full-screen ad's link and reports the click (Click command). */
final class ClickUpdateTask implements Runnable {
    private AdCanvas canvas;

    ClickUpdateTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.runClickUpdate(canvas);
    }
}
