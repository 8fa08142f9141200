/*
 * Shows the help screen. It is a full-screen canvas that paints the splash and button backgrounds,
 * the help text through a HelpState scroller, a back button, and the ad banners when AdBanner is
 * enabled. A touch press is stored and turned into a highlighted back button during paint, and the
 * release then returns to the menu. Finger drags and keys scroll the text through
 * HelpState.handleKey. Showing or hiding the canvas sets the shared GameController.paused flag.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdBanner;

/**
 * Canvas showing the scrollable help text.
 */
public final class GameCanvas extends Canvas {

    /**
     * Set only inside paint, when the stored press lies on the back button, and read on release,
     * so the back action depends on a paint having run between press and release.
     */
    private boolean backPressed = false;
    private int panelTop = 5;
    /**
     * Lower edge of the bottom ad band. It starts 5 px above the screen bottom, and paint moves it
     * to 20 px above when ads are enabled.
     */
    private int panelBottom = 0;
    private static String helpText = " #    Aim and shoot at the Bunnies using the catapult or sling shot at the bottom of the game screen. #    Place your finger on the bunnies in the catapult, pull back, aim at a group of (or single) similar coloured bunnies and release. #    Use the blue swap button at the bottom of the screen to swap the bunnies in the catapult with the next bunnies in queue. #    * You can select from three different game modes – Easy, Hard, & Survival. #    * Pull the Bunnies back with your finger and aim it to the bunnies of same color. #    * In the Easy & Hard mode you will progress to the next level when you have reached the aimed score. #    * To clear a level in Survival mode, you will need to play the game till the given time. If the bunnies reach the bottom of the screen with time remaining, your game will be over. #    * You can turn off the sound from the main menu by tapping on the sound icon. #    * You can turn off the vibration from the main menu. #      #    ";
    private StartMidlet midlet;
    private GameController menu;
    private HelpState helpScroller;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private int pointerX, pointerY, dragY;

    public GameCanvas(GameController gc, StartMidlet midlet) {
        setFullScreenMode(true);
        menu = gc;
        this.midlet = midlet;
        // The scroller area is the full width by 80 px less than the screen height; the same text
        // is then passed again through setText.
        helpScroller = new HelpState(helpText, getWidth(), getHeight() - 80);
        helpScroller.setText(helpText);
        panelBottom = (getHeight() - 5);
    }

    public void paint(Graphics g) {
        // On one device model, a width over 250 px gets only a notice painted and the method
        // returns, so no help text, back button or banners appear.
        if (getWidth() > 250 && AdBanner.getModel().equals("J205")) {
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(font);
            g.drawString("Landscape view ", getWidth() / 2 - font.stringWidth("Landscape view ") / 2, getHeight() / 2 - 40, Graphics.TOP | Graphics.LEFT);
            g.drawString(" is not supported.", getWidth() / 2 - font.stringWidth(" is not supported.") / 2, getHeight() / 2 - 20, Graphics.TOP | Graphics.LEFT);
            g.drawString("Please switch back", getWidth() / 2 - font.stringWidth("Please switch back") / 2, getHeight() / 2 + 20, Graphics.TOP | Graphics.LEFT);
            g.drawString("to Portrait view.", getWidth() / 2 - font.stringWidth("to Portrait view.") / 2, getHeight() / 2 + 40, Graphics.TOP | Graphics.LEFT);
            return;
        }
        // Drawn first, so the help text and back button appear on top of both background images.
        g.drawImage(Assets.splashScreen, 0, 0, 0);
        g.drawImage(Assets.buttonBackground, 0, 0, 0);
        helpScroller.paint(g);
        g.setClip(0, 0, getWidth(), getHeight());
        g.setFont(font);
        // Hit box for the back button, sized from the selected image. Example: with screen height
        // 320 and image height 40, the button is drawn from y 210 to 250, while a press counts
        // between y 215 and 255.
        if (pointerX > (getWidth() - Assets.backButtonSelected.getWidth() - 10) &&
                pointerX < (getWidth() - 10) &&
                pointerY > (getHeight() - Assets.backButtonSelected.getHeight() * 3 + 15) &&
                pointerY < (getHeight() - Assets.backButtonSelected.getHeight() * 2 + 15)) {
            backPressed = true;
            g.drawImage(Assets.backButtonSelected, getWidth() - 10, getHeight() - Assets.backButtonSelected.getHeight() * 2 + 10, Graphics.RIGHT | Graphics.BOTTOM);
        } else {
            g.drawImage(Assets.backButton, getWidth() - 10, getHeight() - Assets.backButtonSelected.getHeight() * 2 + 10, Graphics.RIGHT | Graphics.BOTTOM);
        }
        if (AdBanner.isEnabled()) {
            g.setClip(0, 0, getWidth(), getHeight());
            // The banner layout uses a lower edge 20 px above the screen bottom, replacing the
            // constructor's 5 px value; pointerPressed tests presses against this value.
            panelBottom = (getHeight() - 20);

            AdBanner.setLayout(getWidth(), getHeight(), panelTop, panelBottom);
            GameController.clampAdSize();
            AdBanner.drawTop(g);
            AdBanner.drawBottom(g);

        }
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            // Key -7 switches to the menu and clears both banner press flags; the key is still
            // passed to the scroller, and a repaint is requested afterwards.
            case -7:
                midlet.display.setCurrent(menu);
                if (AdBanner.isEnabled()) {
                    AdBanner.setTopPressed(false);
                    AdBanner.setBottomPressed(false);
                }
                break;
        }
        helpScroller.handleKey(keyCode);
        repaint();
    }

    protected void showNotify() {
        // The pause flag is shared through GameController; the menu timer is started here and
        // stopped in hideNotify only when ads are enabled.
        GameController.paused = false;
        if (AdBanner.isEnabled()) {
            menu.startTimer();
        }
    }

    protected void hideNotify() {
        GameController.paused = true;
        if (AdBanner.isEnabled()) {
            menu.stopTimer();
        }
    }

    public void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        dragY = y;
        if (AdBanner.isEnabled()) {
            // A press in the top band, up to 5 px below the top banner's height, or in the bottom
            // band marks that banner pressed and clears the other. A press anywhere else leaves
            // both flags as they were.
            if (y > panelTop && y < panelTop + AdBanner.topHeight() + 5) {
                AdBanner.setTopPressed(true);
                AdBanner.setBottomPressed(false);
            } else if (y > panelBottom - AdBanner.bottomHeight() - 5 && y < panelBottom) {
                AdBanner.setBottomPressed(true);
                AdBanner.setTopPressed(false);
            }

        }
        repaint();
    }

    public void pointerReleased(int x, int y) {
        if (backPressed) {
            backPressed = false;
            midlet.setScreen(menu);
        }
        // Moving the stored pointer to -10,-10 keeps the back button hit test false on later
        // paints until the next press.
        pointerX = -10;
        pointerY = -10;
        if (AdBanner.isEnabled()) {
            if (AdBanner.wasTopTapped()) {
                if (AdBanner.isTopVisible()) {
                    AdBanner.activateTop();
                }
            } else if (AdBanner.wasBottomTapped()) {
                if (AdBanner.isBottomVisible()) {
                    AdBanner.activateBottom();
                }
            }
        }

        // Both flags are cleared on every release, even with ads disabled, so a later release
        // without a new press finds neither banner tapped.
        AdBanner.setTopPressed(false);
        AdBanner.setBottomPressed(false);
        repaint();
    }

    public void pointerDragged(int x, int y) {
        // Dragging is forwarded as the down (-2) and up (-1) key codes
        if (dragY > y) {
            helpScroller.handleKey(-2);
        } else if (dragY < y) {
            helpScroller.handleKey(-1);
        }
        dragY = y;

        repaint();
    }
}
