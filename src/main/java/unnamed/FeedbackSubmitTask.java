package unnamed;

/** Posts the feedback form off the UI thread. */
final class FeedbackSubmitTask implements Runnable {
    private FeedbackScreen screen;

    FeedbackSubmitTask(FeedbackScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        FeedbackScreen.sendFeedback(screen);
    }
}
