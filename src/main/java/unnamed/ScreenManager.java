package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import app.StartMidlet;

/** Shows the rate-me screens and returns to the screen that was current before them. */
final class ScreenManager {
    private Display display;
    private Displayable previous;

    ScreenManager(StartMidlet midlet) {
        display = midlet.display;
    }

    final void showScreen(Displayable screen) {
        // Only the first screen shown records what to return to, so a chain of screens dismisses
        // back to the one before all of them.
        if (previous == null) {
            previous = display.getCurrent();
        }
        display.setCurrent(screen);
    }

    final void dismiss() {
        if (previous != null) {
            display.setCurrent(previous);
            previous = null;
        }
    }
}
