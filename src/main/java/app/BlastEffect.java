/*
 * Draws one explosion and one rising immune sprite, advancing both animations one step on each
 * render call, so the caller's paint rate sets their speed.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BlastEffect {

    private Sprite immuneSprite;
    private Sprite blastSprite;

    private int blastX;
    private int blastY;
    private int immuneFrame = 0;
    private int blastFrame = 0;
    /**
     * Static and public, so all BlastEffect objects share it; once it reaches 100, no instance
     * draws its blast, and nothing in this class sets it back.
     */
    public static int blastTimer = 0;
    private static int immuneTimer = 0;
    private int startX;
    private int screenWidth = 240;
    private int immuneY;

    /** Creates a new instance of BlastEffect */
    public BlastEffect(int startX, int startY) {
        this.startX = startX;
        blastX = startX;
        blastY = startY;
        immuneY = startY;
        immuneSprite = new Sprite(Assets.immuneSheet, Assets.immuneSheet.getWidth() / 2, Assets.immuneSheet.getHeight());
        blastSprite = new Sprite(Assets.blastSheet, Assets.blastSheet.getWidth() / 6, Assets.blastSheet.getHeight());
    }

    public void render(Graphics g) {
        if (blastTimer < 100) {
            blastSprite.setPosition(blastX - 30, blastY);

            if (blastFrame > 5) {
                blastFrame = 0;
            }
            blastSprite.setFrame(blastFrame);

            blastSprite.paint(g);
            // The frame advances only when the shared counter is a multiple of 7, and the index
            // wraps after 5, cycling through the sheet's six frames.
            if (blastTimer % 7 == 0) {
                blastFrame++;
            }
            blastTimer++;
        }

        // immuneY drops by one pixel per render from the start y, so the sprite rises and stops
        // being drawn at the top. x is kept between 25 and 215: startX 20 gives 25, and startX 260
        // gives 215.
        if (immuneY > 0) {
            int immuneX = startX - 25;
            if (immuneX < 25) {
                immuneX = 25;
            }
            if (immuneX > screenWidth - 25) {
                immuneX = screenWidth - 25;
            }
            immuneSprite.setPosition(immuneX, immuneY);

            immuneY--;
            if (immuneFrame > 1) {
                immuneFrame = 0;
            }
            immuneSprite.setFrame(immuneFrame);
            immuneSprite.paint(g);
            if (immuneTimer % 5 == 0) {
                immuneTimer = 0;
                immuneFrame++;
            }
            immuneTimer++;
        }


    }
}
