/*
 * Shows the screens the ad config places between levels: a full-screen countdown whose length
 * comes from the current wait stage, and review, buy and more-apps alerts built from AdStrings.
 * Every path ends by showing the Displayable passed in. A wait of zero seconds, or a prompt with
 * no text or link, shows it at once. One instance keeps the open prompt's link and return screen
 * for commandAction.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The screens the ad config schedules between levels: the wait screen and the
 * review / buy / more-apps prompts. Each returns to the given screen.
 */
final class PromptScreens implements CommandListener {
    private Command openCommand = new Command("Open", Command.OK, 1);
    private Command laterCommand = new Command("Later", Command.BACK, 2);
    private Displayable returnScreen;
    private String link;

    /** Counts down the seconds of the current wait stage, then shows the screen. */
    final void showWaitScreen(Displayable screen) {
        // promptFlag1 wins over promptFlag2; with neither set, the third stage's seconds are used.
        int seconds = AdCanvas.promptFlag1 ? AdCanvas.waitSeconds1 : AdCanvas.promptFlag2 ? AdCanvas.waitSeconds2 : AdCanvas.waitSeconds3;
        System.out.println("Wait screen: " + seconds + " s");
        if (seconds <= 0) {
            AdController.showScreen(screen);
            return;
        }
        // Raised before the canvas starts, since a tick that finds it false ends the wait at once.
        AdConfig.promptActive = true;
        new WaitCanvas(screen, seconds);
    }

    final void showReviewPrompt(Displayable screen) {
        showPrompt("Review", AdStrings.reviewText, AdStrings.reviewUrl, screen);
    }

    final void showBuyPrompt(Displayable screen) {
        showPrompt("Buy", AdStrings.buyAppText, AdStrings.buyAppUrl, screen);
    }

    final void showMorePrompt(Displayable screen) {
        showPrompt("More apps", AdStrings.moreAppText, AdStrings.moreAppUrl, screen);
    }

    private void showPrompt(String title, String text, String url, Displayable screen) {
        System.out.println("Prompt " + title + ": " + text + " -> " + url);
        // AdStrings.has treats null, empty and NA as absent, and either value being absent skips
        // the prompt.
        if (!AdStrings.has(text) || !AdStrings.has(url)) {
            AdController.showScreen(screen);
            return;
        }
        returnScreen = screen;
        link = url;
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        // FOREVER keeps the alert up until a command is chosen.
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(openCommand);
        alert.addCommand(laterCommand);
        alert.setCommandListener(this);
        AdController.showScreen(alert);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == openCommand) {
            AdController.openUrl(link);
        }
        // Open and Later both return to the stored screen.
        AdController.showScreen(returnScreen);
    }

    private static final class WaitCanvas extends Canvas {
        private Displayable returnScreen;
        private int remaining;
        private Timer timer = new Timer();

        WaitCanvas(Displayable screen, int seconds) {
            returnScreen = screen;
            remaining = seconds;
            setFullScreenMode(true);
            AdController.showScreen(this);
            // Ticks start one second after showing and repeat each second: a 3-second wait paints
            // 3 s, then 2 s and 1 s, and returns on the third tick.
            timer.schedule(new TimerTask() {
                public void run() {
                    tick();
                }
            }, 1000L, 1000L);
        }

        private void tick() {
            --remaining;
            if (remaining <= 0 || !AdConfig.promptActive) {
                timer.cancel();
                // Lowered here too, so a wait that ran out also leaves the flag false.
                AdConfig.promptActive = false;
                AdController.showScreen(returnScreen);
            } else {
                repaint();
            }
        }

        protected final void paint(Graphics g) {
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("Please wait", getWidth() / 2, getHeight() / 2 - 20, Graphics.HCENTER | Graphics.TOP);
            g.drawString(remaining + " s", getWidth() / 2, getHeight() / 2 + 5, Graphics.HCENTER | Graphics.TOP);
        }
    }
}
