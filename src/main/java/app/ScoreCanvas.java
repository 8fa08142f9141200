/*
 * Draws the saved name and score table over the splash art, and returns to the menu on Back. The
 * ScoreStore is built on the first paint and kept while loaded stays true, so clearing loaded
 * makes the next paint read the scores again. A press and the following release share the Back
 * state through backPressed.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The score screen: the names and scores kept by ScoreStore, and Back.
 */
public final class ScoreCanvas extends Canvas {

    public int screen;
    public boolean loaded = false;

    private GameController menu;
    private ScoreStore store;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private boolean backPressed = false;

    // midlet is not kept: Back returns through the GameController
    public ScoreCanvas(StartMidlet midlet, GameController gc) {
        setFullScreenMode(true);
        this.menu = gc;
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        if (!loaded) {
            store = new ScoreStore();
            loaded = true;
        }
        g.setColor(0x000000);
        g.fillRect(0, 0, w, h);
        if (Assets.splashScreen != null) {
            g.drawImage(Assets.splashScreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (Assets.buttonBackground != null) {
            g.drawImage(Assets.buttonBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setFont(font);
        int y = 40;
        y += drawHeading(g, Assets.nameLabel, "Name", w / 4, y);
        // The Score heading sits on the same row at y = 40, so only the Name heading's height
        // moves y down.
        drawHeading(g, Assets.scoreLabel, "Score", 3 * w / 4, 40);
        y += 10;
        // bottom is the top edge of the Back button, and a row is drawn only while a whole line of
        // text fits above it.
        int bottom = h - backButtonBottom() - Assets.backButton.getHeight();
        if (store.names == null || store.names.length == 0) {
            drawText(g, "No scores yet", w / 2, y);
        } else {
            for (int i = 0; i < store.names.length && y + font.getHeight() < bottom; i++) {
                drawText(g, store.names[i], w / 4, y);
                // names[i] and scores[i] make one row, with the score centred at three quarters of
                // the width.
                drawText(g, String.valueOf(store.scores[i]), 3 * w / 4, y);
                y += font.getHeight() + 4;
            }
        }
        Image back = backPressed ? Assets.backButtonSelected : Assets.backButton;
        g.drawImage(back, w - 10, h - backButtonBottom(), Graphics.RIGHT | Graphics.BOTTOM);
    }

    public void keyPressed(int keyCode) {
        // Key code -7 returns to the menu just as tapping Back does.
        if (keyCode == -7) {
            menu.show(menu);
        }
    }

    public void pointerPressed(int x, int y) {
        backPressed = onBackButton(x, y);
        repaint();
    }

    public void pointerReleased(int x, int y) {
        // The release position is not checked: a press that began on Back is enough, and the flag
        // is cleared before leaving.
        if (backPressed) {
            backPressed = false;
            menu.show(menu);
        }
        repaint();
    }

    // the Back button sits where the help screen has it
    private int backButtonBottom() {
        // This is the distance from the screen bottom to the button's lower edge: a 30-pixel
        // selected image gives 30 * 2 - 10 = 50.
        return Assets.backButtonSelected.getHeight() * 2 - 10;
    }

    private boolean onBackButton(int x, int y) {
        int bottom = getHeight() - backButtonBottom();
        // The bounds are strict, so the button's edge pixels do not count as a hit.
        return x > getWidth() - 10 - Assets.backButton.getWidth() && x < getWidth() - 10
                && y > bottom - Assets.backButton.getHeight() && y < bottom;
    }

    private int drawHeading(Graphics g, Image label, String text, int x, int y) {
        if (label != null) {
            g.drawImage(label, x, y, Graphics.HCENTER | Graphics.TOP);
            return label.getHeight();
        }
        drawText(g, text, x, y);
        return font.getHeight();
    }

    private static void drawText(Graphics g, String text, int x, int y) {
        // A black copy one pixel down and right keeps the white text readable over the background
        // images.
        g.setColor(0x000000);
        g.drawString(text, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xffffff);
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
    }
}
