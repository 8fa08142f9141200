/*
 * Keeps a set of image buttons. Items are collected by addItem into parallel Vectors, and build
 * copies them into the arrays that draw, setImages and handleKey read, so build must run after the
 * items are added and before those calls. draw highlights an item chosen by touch position or by a
 * key-driven index and records its name, which getSelectedName returns.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectableList {

    private Vector names;
    private Vector ids;
    private Vector selectedImages;
    private Vector unselectedImages;
    private Vector xPositions;
    private Vector yPositions;
    private String[] nameArray;
    private int[] idArray;
    private Image[] selectedImageArray;
    private Image[] unselectedImageArray;
    private int[] xPositionArray;
    private int[] yPositionArray;
    private int touchX;
    private int touchY;
    private String selectedName = "N/A";
    private int selectedIndex = -1;

    /** Creates a new instance of SelectableList */
    public SelectableList() {
        names = new Vector();
        ids = new Vector();
        selectedImages = new Vector();
        unselectedImages = new Vector();
        xPositions = new Vector();
        yPositions = new Vector();
    }

    public void addItem(String name, int id, Image selected, Image unselected, int xPos, int yPos) {
        names.addElement(name);
        // The id and both positions are stored as strings and parsed back to int in build.
        ids.addElement(String.valueOf(id));
        selectedImages.addElement(selected);
        unselectedImages.addElement(unselected);
        xPositions.addElement(String.valueOf(xPos));
        yPositions.addElement(String.valueOf(yPos));
    }

    /**
     * Only the Vectors are emptied; the arrays from the last build stay in use until build runs
     * again.
     */
    public void clear() {
        names.removeAllElements();
        ids.removeAllElements();
        selectedImages.removeAllElements();
        unselectedImages.removeAllElements();
        xPositions.removeAllElements();
        yPositions.removeAllElements();
    } 

    /**
     * Names match ignoring case, and every matching item is updated. Only the built arrays change,
     * so the next build restores the images given to addItem.
     */
    public void setImages(String name, Image selected, Image unselected) {
        for (int cIndex = 0; cIndex < nameArray.length; cIndex++) {
            if (name.equalsIgnoreCase(nameArray[cIndex])) {
                selectedImageArray[cIndex] = selected;
                unselectedImageArray[cIndex] = unselected;
            }
        }
    } 

    public void build() {
        nameArray = new String[names.size()];
        idArray = new int[ids.size()];
        selectedImageArray = new Image[selectedImages.size()];
        unselectedImageArray = new Image[unselectedImages.size()];
        xPositionArray = new int[xPositions.size()];
        yPositionArray = new int[yPositions.size()];
        for (int cIndex = 0; cIndex < names.size(); cIndex++) {
            nameArray[cIndex] = (String) names.elementAt(cIndex);
            idArray[cIndex] = Integer.parseInt(ids.elementAt(cIndex).toString());
            selectedImageArray[cIndex] = (Image) selectedImages.elementAt(cIndex);
            unselectedImageArray[cIndex] = (Image) unselectedImages.elementAt(cIndex);
            xPositionArray[cIndex] = Integer.parseInt(xPositions.elementAt(cIndex).toString());
            yPositionArray[cIndex] = Integer.parseInt(yPositions.elementAt(cIndex).toString());
        }
    } 

    public void draw(Graphics g) {
        for (int cIndex = 0; cIndex < nameArray.length; cIndex++) {
            // An item is highlighted when selectedIndex equals its id rather than its position, or
            // when the touch lies within its image plus 10 px on each side. Example: a 60 px wide
            // image centred at x 120 accepts touch x from 81 to 159. Several items can be
            // highlighted at once, and selectedName ends as the last of them.
            if (selectedIndex == idArray[cIndex] || touchX > (xPositionArray[cIndex] - selectedImageArray[cIndex].getWidth() / 2 - 10) && touchX < (xPositionArray[cIndex] + selectedImageArray[cIndex].getWidth() / 2 + 10) && touchY > (yPositionArray[cIndex] - selectedImageArray[cIndex].getHeight() / 2 - 10) && touchY < (yPositionArray[cIndex] + selectedImageArray[cIndex].getHeight() / 2 + 10)) {
                selectedName = nameArray[cIndex];
                g.drawImage(selectedImageArray[cIndex], xPositionArray[cIndex], yPositionArray[cIndex], Graphics.VCENTER | Graphics.HCENTER);

            } else {
                g.drawImage(unselectedImageArray[cIndex], xPositionArray[cIndex], yPositionArray[cIndex], Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

    public void setTouch(int xPos, int yPos) {
        // A new touch drops any key selection and the name; the name is only filled in again by
        // the next draw.
        selectedIndex = -1;
        selectedName = "N/A";
        touchX = xPos;
        touchY = yPos;
    } 

    public void resetSelection() {
        selectedIndex = -1;
        selectedName = "N/A";
    }

    public void clearTouch() {
        selectedIndex = -1;
        touchX = -10;
        touchY = -10;
        selectedName = "N/A";
    }

    /** -1 moves the selection up, -2 moves it down, wrapping around. */
    public void handleKey(int direction) {
        System.out.println("key pressed called >>>>>>>>>>>");
        // From -1 (nothing selected), -1 wraps to the last index and -2 goes to 0. Example with
        // four items: -1 becomes 3, and 3 with -2 wraps back to 0. Any other value leaves the
        // selection unchanged.
        if (direction == -1) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = nameArray.length - 1;

            }
        } else if (direction == -2) {
            selectedIndex++;
            if (selectedIndex >= nameArray.length) {
                selectedIndex = 0;

            }
        }
    } 

    public String getSelectedName() {
        // Returns "N/A" until a draw call has highlighted an item since the last reset.
        return selectedName;
    }
}
