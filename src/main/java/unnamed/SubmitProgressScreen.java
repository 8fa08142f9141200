package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/** "Submitting..." screen shown while the feedback is posted. */
final class SubmitProgressScreen extends Form {
    private Gauge gauge;

    SubmitProgressScreen(FeedbackScreen owner) {
        super("Submitting...");
        gauge = new Gauge("Please wait...", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        append(gauge);
    }

    /** Stops the progress animation once the post has finished. */
    final void reset() {
        gauge.setValue(Gauge.CONTINUOUS_IDLE);
    }
}
