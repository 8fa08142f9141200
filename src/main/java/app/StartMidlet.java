/*
 * On the first startApp this loads the art and the saved progress, creates the menu controller and
 * the three game canvases, and shows an animated splash. A background thread then starts the ad
 * SDK, builds the main menu, holds the splash for at least two seconds, switches to the menu and
 * queues the rating screen on the UI thread. The About form is built once; its commands go to the
 * ad SDK or back to the menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.AdBanner;
import unnamed.AppState;
import unnamed.RateMeScreen;

/**
 * The MIDlet: loads the art and the saved progress, creates the menu and the
 * three games, shows the splash, then the main menu.
 */
public final class StartMidlet extends MIDlet implements CommandListener, Runnable {

    public static final String VERSION = "1.0";

    public Display display;
    public GameController menuScreen;
    public GamePlayCanvas gamePlay;
    public LevelCanvas levelGame;
    public BallPuzzleCanvas survivalGame;
    public LevelRecord levelRecord;
    public int currentLevel = 1;

    private Canvas splash;
    private Form aboutForm;
    private Command feedbackCommand = new Command("Feedback", Command.SCREEN, 1);
    private Command updateCommand = new Command("Update", Command.SCREEN, 2);
    private Command backCommand = new Command("Back", Command.BACK, 3);

    protected void startApp() {
        // startApp runs again when the MIDlet resumes from pause. The display check limits setup
        // to the first call, so a resume keeps the existing screens and progress.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        // Assets comes first because the splash paints from its statics, and LevelRecord fills
        // GameController's progress and switch statics before the controller is built.
        new Assets();
        levelRecord = new LevelRecord();
        menuScreen = new GameController(this);
        gamePlay = new GamePlayCanvas(this, menuScreen);
        levelGame = new LevelCanvas(this, menuScreen);
        survivalGame = new BallPuzzleCanvas(this, menuScreen);
        splash = new Splash();
        setScreen(splash);
        // The rest of the setup runs on its own thread, so startApp returns with the splash
        // showing.
        new Thread(this).start();
    }

    /** Starts the ad SDK (its config names the menu's extra links), then shows the menu. */
    public void run() {
        long shownAt = System.currentTimeMillis();
        AdBanner.start(this);
        menuScreen.buildMainMenu();
        // The two seconds count from this thread's start, so time spent in AdBanner.start and
        // buildMainMenu is part of them: a 500 ms setup leaves about ten repaints 150 ms apart.
        while (System.currentTimeMillis() - shownAt < 2000) {
            splash.repaint();
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
            }
        }
        splash = null;
        setScreen(menuScreen);
        // callSerially runs the rating screen on the UI event thread instead of this background
        // thread.
        display.callSerially(new Runnable() {
            public void run() {
                new RateMeScreen(StartMidlet.this, "BunnyShooter", "BunnyShooter", menuScreen).show();
            }
        });
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void setScreen(Displayable d) {
        display.setCurrent(d);
    }

    public void showAbout() {
        // The form and its commands are built on the first call only; later calls show the same
        // form.
        if (aboutForm == null) {
            aboutForm = new Form("About");
            aboutForm.append(AdBanner.getTitle() + "\nVersion " + VERSION + "\n");
            aboutForm.addCommand(feedbackCommand);
            aboutForm.addCommand(updateCommand);
            aboutForm.addCommand(backCommand);
            aboutForm.setCommandListener(this);
        }
        setScreen(aboutForm);
    }

    public void openRemoveAds() {
        AppState.removeAds();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == feedbackCommand) {
            AdBanner.showFeedback();
        } else if (c == updateCommand) {
            AdBanner.showUpdatePrompt();
        } else {
            setScreen(menuScreen);
        }
    }

    /** The splash: the splash image with the animation frames playing over it. */
    private final class Splash extends Canvas {
        private int frame = 0;

        Splash() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(Assets.splashScreen, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            // paint advances the frame itself, so the animation steps once per repaint, about
            // every 150 ms from the loop in run, and wraps from the last frame back to 0.
            g.drawImage(Assets.animationFrames[frame], getWidth() / 2, getHeight() - 60, Graphics.VCENTER | Graphics.HCENTER);
            frame = (frame + 1) % Assets.animationFrames.length;
        }
    }
}
