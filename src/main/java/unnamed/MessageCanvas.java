/*
 * Full-screen canvas that shows up to three centred text lines and a bottom soft-key bar. The
 * bar's labels and actions depend on AdController's static mode flags. setLabels fills the lines,
 * paint picks the key labels, and keyPressed runs the matching AdController action.
 * pointerReleased turns taps in the bar area into the same soft-key codes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class MessageCanvas extends Canvas {

	// Device key codes of the left soft key, right soft key and select key
	private static final int KEY_LEFT_SOFT = -6;
	private static final int KEY_RIGHT_SOFT = -7;
	private static final int KEY_SELECT = -5;

	private AdController game; 

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font
			.STYLE_PLAIN, Font.SIZE_SMALL);

	private String line1 = "";
	private String line3 = "";
	private String line2 = "";

	/**
	 * Set from the canvas size after full-screen mode is switched on, each time a canvas is
	 * constructed.
	 */
	public static int screenWidth;
	public static int screenHeight;


	protected MessageCanvas(AdController parentGame) {

		game = parentGame; 

		this.setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
	}

	protected final void paint(Graphics g) {

		g.setFont(font);
		g.setColor(0x00000000);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0x00FFFFFF);

		g.drawString(line1, getWidth()/2, getHeight()/2-font.getHeight(),
				Graphics.TOP | Graphics.HCENTER);
		g.drawString(line2, getWidth()/2, getHeight()/2, Graphics.TOP
				| Graphics.HCENTER);
		g.drawString(line3, getWidth()/2, getHeight()/2+font.getHeight(),
				Graphics.TOP | Graphics.HCENTER);


		// In back mode the right key reads Back; otherwise it reads Exit or Continue. When neither
		// downloadMode nor detailsMode is set, no bar is drawn.
		if (AdController.backMode) {
			if (AdController.downloadMode) drawSoftKeys(g, "Download", "Back");
			else if (AdController.detailsMode) drawSoftKeys(g, " More Details","Back");
		} else {
			if (AdController.downloadMode) {

				if (AdController.isActive && (game.platform.mode != 2)) {
					drawSoftKeys(g, "Download", "Exit");
				} else {
					drawSoftKeys(g, "Download", "Continue");
				}

			} else if (AdController.detailsMode) {
				if (AdController.continueAllowed) drawSoftKeys(g, " More Details", "Continue");
				else drawSoftKeys(g, " More Details","Exit");
			}
		}
	}

	protected final void setLabels(String top, String middle, String bottom) {

		line1 = top;
		line3 = bottom;
		line2 = middle;
	}

	private void drawSoftKeys(Graphics g, String left, String right) {
		if (left.length() > 0 || right.length() > 0) {
			g.setColor(0x00FFFFFF);
			g.fillRect(0, getHeight() - font.getHeight(), getWidth(), font
					.getHeight());

			g.setColor(0x0);
			g.setFont(font);
			// Wide screens centre each label on the quarter and three-quarter points; for example,
			// width 360 and a 60 px label give left x 60 and right x 240. Narrower screens pin the
			// labels to the edges.
			if (getWidth() > 320) {
				int leftX = getWidth() / 4 - font.stringWidth(left)/2;
				if (leftX < 0) leftX = 0;
				if (left.length() > 0) {
					g.drawString(left, leftX, getHeight(),
							Graphics.BOTTOM | Graphics.LEFT);
				}
				int rightX = getWidth() / 2 + getWidth() / 4
				- font.stringWidth(right)/2;
				if (right.length() > 0) {
					g.drawString(right, rightX, getHeight(), Graphics.BOTTOM
							| Graphics.LEFT);
				}
			} else {
				if (left.length() > 0) {
					g.drawString(left, 2, getHeight(), Graphics.BOTTOM
							| Graphics.LEFT);
				}
				if (right.length() > 0) {
					g.drawString(right, getWidth(), getHeight(),
							Graphics.BOTTOM | Graphics.RIGHT);
				}
			}
			g.setFont(font);
		}
	}

	protected final void pointerReleased(int x, int y) {

		// The touch area is the bottom strip, twice the font height tall, split at width/2; for
		// example, height 320 and font height 15 accept y from 291 to 319. Taps exactly at x 0 or
		// x width/2 match neither key.
		if (x > 0 && x < (getWidth()/2)
				&& (y > getHeight() - (font.getHeight() << 1))
				&& (y < getHeight())) {
			keyPressed(KEY_LEFT_SOFT);
		} else if (x > (getWidth()/2)
				&& (x < getWidth() && (y > getHeight() - (font.getHeight() << 1))
						&& (y < getHeight()))) {
			keyPressed(KEY_RIGHT_SOFT);
		}
	}

	protected final void keyPressed(int keyCode) {

		switch (keyCode) {
		// The right-key action follows the painted right label: Back shows details, Exit
		// downloads, and Continue proceeds.
		case KEY_RIGHT_SOFT:
			if (AdController.backMode) {
				game.showDetails();
			} else if (AdController.downloadMode) {
				if (AdController.isActive && (game.platform.mode != 2)) {
					AdController.download();
				} else {
					game.proceed();
				}
			} else if (AdController.detailsMode) {
				if (AdController.continueAllowed) {
					game.proceed();
				} else {
					AdController.download();
				}
			}
			break;
		case KEY_LEFT_SOFT:
		case KEY_SELECT:  

			game.platform.reportEvent(false, "null", 15, 0, 1L); 

			if (AdController.downloadMode) {
				game.showScreen(game.downloadScreen);
			} else if (AdController.detailsMode) {
				game.showScreen(game.detailsScreen);
			}
			break;
		}
	}
}
