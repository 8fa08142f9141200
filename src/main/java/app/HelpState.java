/*
 * Splits help text into paragraphs at each '#', word-wraps every paragraph to the area width in a
 * small proportional font, and draws a window of those lines below a fixed top band. setText
 * rebuilds the line list and returns to the first line, handleKey moves the window one line and
 * clamps it so the last page stays full, and paint draws from firstLine down to the bottom edge.
 * The width must be set before setText runs, because wrap reads it.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Word-wrapped help text in its own area, scrolled line by line.
 * A '#' in the text starts a new line.
 */
public final class HelpState {

    private static final int TOP = 40;
    private static final int MARGIN = 8;

    public static int mode;

    private int width;
    private int height;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Vector lines = new Vector();
    private int firstLine = 0;

    public HelpState(String text, int w, int h) {
        width = w;
        height = h;
        setText(text);
    }

    public void setText(String text) {
        lines.removeAllElements();
        firstLine = 0;
        int start = 0;
        // The loop runs once past the last '#' to take the tail: for "ab#cd", end is 2 and then 5,
        // which gives "ab" and "cd", and start reaches 6 to stop.
        while (start <= text.length()) {
            int end = text.indexOf('#', start);
            if (end < 0) {
                end = text.length();
            }
            // Trimming keeps the spaces around a '#' from starting a line, and an empty paragraph,
            // as in "##", adds no blank line.
            String paragraph = text.substring(start, end).trim();
            if (paragraph.length() > 0) {
                wrap(paragraph);
            }
            start = end + 1;
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, TOP, width, height - TOP);
        g.setFont(font);
        int lineHeight = font.getHeight();
        int y = TOP;
        for (int i = firstLine; i < lines.size() && y < height; i++) {
            String line = (String) lines.elementAt(i);
            // a dark shadow keeps the white text legible on any background
            g.setColor(0x000000);
            g.drawString(line, MARGIN + 1, y + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(0xffffff);
            g.drawString(line, MARGIN, y, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        }
    }

    /** -1 (up) and -2 (down) scroll by one line, as do the 2 and 8 keys. */
    public void handleKey(int keyCode) {
        // Any other key changes nothing and only reapplies the clamp below.
        if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
            firstLine--;
        } else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
            firstLine++;
        }
        // The top bound is applied before the bottom one so that short text stays at 0: 280 pixels
        // of 14-pixel lines fit 20, so 25 lines cap firstLine at 5, while 12 lines give -8 and
        // then 0.
        int visible = (height - TOP) / font.getHeight();
        int last = lines.size() - visible;
        if (firstLine > last) {
            firstLine = last;
        }
        if (firstLine < 0) {
            firstLine = 0;
        }
    }

    private void wrap(String paragraph) {
        int maxWidth = width - 2 * MARGIN;
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < paragraph.length()) {
            int end = paragraph.indexOf(' ', start);
            if (end < 0) {
                end = paragraph.length();
            }
            String word = paragraph.substring(start, end);
            start = end + 1;
            // A run of spaces yields empty words, which are skipped.
            if (word.length() == 0) {
                continue;
            }
            // A word starts a new line only when the current line already has text, so one word
            // wider than maxWidth stays whole on a line of its own.
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > maxWidth) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
    }
}
