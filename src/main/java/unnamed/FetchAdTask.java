package unnamed;

/** Requests the full-screen ad off the UI thread. */
final class FetchAdTask implements Runnable {
    private AdCanvas canvas;

    FetchAdTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        AdCanvas.fetchAd(canvas);
    }
}
