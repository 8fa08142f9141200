package unnamed;

/** Opens the full-screen ad's link and reports the click (tap on the ad). */
final class FullAdTask implements Runnable {
    private AdCanvas canvas;
    private String clickUrl;
    private String adCode;

    /** The ad's link and code are taken now: closing the ad clears them on the canvas. */
    FullAdTask(AdCanvas canvas, String clickUrl, String adCode) {
        this.canvas = canvas;
        this.clickUrl = clickUrl;
        this.adCode = adCode;
    }

    /**
     * Runs later, so it uses the link and code copied in the constructor; both click paths end in
     * runClickUpdate.
     */
    public final void run() {
        AdCanvas.runClickUpdate(canvas, clickUrl, adCode);
    }
}
