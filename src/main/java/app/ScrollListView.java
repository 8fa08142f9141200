/*
 * Draws a scrollable grid of 50 level cells under a back button and a reset button, and turns
 * touch input into highlights, scrolling and screen changes. setup must run before paint, since it
 * fixes the grid bounds, column and row counts and scroll limits from the images. pointerPressed
 * records the touch point; paint then hit-tests each cell against it and publishes the unlocked
 * cell under it in the static selectedIndex; pointerReleased acts on the buttons and clears every
 * stored point. Lock state is read from GamePlayCanvas, LevelCanvas or BallPuzzleCanvas, depending
 * on which of the midlet's three games reports isRunning. pointerDragged moves scrollY, which
 * paint uses as the top of row 0.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class ScrollListView {

    /**
     * Default font for cell text and the empty-list message.
     */
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private StartMidlet midlet;

    private Image itemImage;

    private Image selectedImage;

    private Image lockedImage;

    /**
     * viewTop and viewBottom bound the scrolling band; paint clips to it and touches are only
     * counted as list touches inside it.
     */
    private int viewWidth;
    private int viewHeight;
    private int viewTop;
    private int viewBottom;
    private int columnCount;
    private int rowCount;
    private int itemCount;
    private int visibleRows;
    private int totalHeight;
    private int rowStepHeight;
    private int scrollOffset;
    private int gridLeft;
    private int gridRight;
    /**
     * Screen y of the first row's top edge; it starts at viewTop and drag only lowers it, down to
     * viewBottom + viewTop - totalHeight.
     */
    private int scrollY;
    /**
     * touchX/touchY are the point that paint hit-tests; pressX/pressY are the press origin used
     * for drag thresholds and scroll deltas.
     */
    private int touchX;
    private int pressX;
    private int touchY;
    private int pressY;
    /**
     * Last pointer positions that paint and pointerReleased test against the back and reset button
     * rectangles; -10 means none.
     */
    private int backX;
    private int backY;
    private int resetX;
    private int resetY;
   /**
    * Index of the unlocked cell under the touch point during the most recent paint, or -1; static,
    * so other classes can read it.
    */
   public static int selectedIndex = -1;
    /**
     * Movement needed before a drag counts is half of each range: 120 px horizontally or 20 px
     * vertically from the press point.
     */
    private int dragRangeX = 240;
    private int dragRangeY = 40;
    private int padding = 10;
    /**
     * Row pitch in pixels: item image height plus padding.
     */
    private int itemSpacing;
    /**
     * Index of the first item in the row being painted, i * columnCount.
     */
    private int rowOffset = 0;

    /**
     * initialise the object
     *
     * @param mid
     */
    public ScrollListView(StartMidlet mid) {
        // The font returned here is not stored.
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        midlet = mid;
    }

    /**
     * calculate initial bounds of the list
     */
    public final void setup(Image item, Image selectedItem, int screenWidth, int screenHeight, int centrX, int centrY, int itemHeight) {
        itemImage = item;
        // The grid holds a fixed 50 items, matching the 50-entry tables in AppConfig.
        itemCount = 50;

        // The band runs from y 50 to 220, and rows start aligned with its top.
        viewTop = scrollY = 50;
        viewBottom = 220;
        viewWidth = screenWidth;
        viewHeight = screenHeight;

        gridLeft = 25;
        gridRight = viewWidth - 20;
        totalHeight = itemCount;
        selectedImage = Assets.levelSelectedImage;
        lockedImage = Assets.levelUnlockedImage;
        // Example: a 55 px item image gives a 65 px row pitch.
        itemSpacing = itemImage.getHeight() + padding;
        // Columns come from the selected-image width plus padding: with a 240 px screen, gridRight
        // is 220, so 195 / (55 + 10) = 3 columns.
        columnCount = (gridRight - gridLeft) / (selectedImage.getWidth() + padding);
        // Integer division, rounded up just below: 50 / 3 = 16 with remainder 2, giving 17 rows.
        rowCount = itemCount / columnCount;
        if (itemCount % columnCount != 0) {
            rowCount++;
        }

        // Continuing the example: 50 + 17 * 65 = 1155.
        totalHeight = viewTop + rowCount * itemSpacing;

        scrollOffset = 0;
        // True whenever there are fewer than 49 rows; otherwise rowStepHeight keeps its earlier
        // value, 0 on first setup.
        if (itemCount - 1 > rowCount) {
            scrollOffset = viewTop;
            rowStepHeight = viewBottom - viewTop;
            // Example: (1155 - 170) / (50 - 17) = 985 / 33 = 29.
            rowStepHeight = (totalHeight - (viewBottom - viewTop)) / (itemCount - rowCount);
        }
        // Example: 29 / 65 + 1 = 1 visible row; paint draws the scroll bar only while rowCount
        // exceeds this.
        visibleRows = rowStepHeight / itemSpacing + 1;
        // Parks the touch point off every cell so nothing is highlighted on the first paint.
        touchX = -50;
        touchY = -50;

        selectedIndex = -1;
    }

    /**
     * draw the list, its scroll bar and the back and reset buttons
     */
    public final void paint(Graphics g) {
        // Any exception while drawing the grid, such as an image index past the end of an array,
        // is printed and skipped, and the buttons are still drawn.
        try {

            g.setFont(font);
            //for clipping
            g.setClip(0, viewTop, viewWidth, viewBottom - viewTop);

            // Cleared on every paint, so selectedIndex names a cell only while the touch point
            // lies over an unlocked cell.
            selectedIndex = -1;
            if (itemCount > 0) {
                // k rises by one for every cell drawn, so it equals rowOffset + j and picks that
                // cell's image from Assets.unlockLevelImages.
                int k = 0;
                for (int i = 0; i < rowCount; i++) {
                    rowOffset = i * columnCount;
                    System.out.println("*******rowOffset in touchList********" + rowOffset);
                    int j = 0;
                    for (j = 0; j < columnCount; j++) {

                        // The last row may be partial: with 3 columns, row 16 only holds item 48
                        // and item 49, and the loop stops at index 50.
                        if (rowOffset + j >= itemCount) {
                            System.out.println("***prevData+j*****" + (rowOffset + j));
                            break;
                        }
                        // Hit test with strict bounds: the cell spans x from gridLeft + w*j to
                        // gridLeft + w*(j+1), where w is the item width plus padding, and y from
                        // scrollY + itemSpacing*i by one row pitch; a touch exactly on an edge
                        // selects nothing. Only an unlocked level of the running game can be
                        // highlighted.
                        if (midlet.gamePlay.isRunning && GamePlayCanvas.levelUnlocked[rowOffset + j] && touchX > gridLeft + (itemImage.getWidth() + padding) * j && touchX < gridLeft + (itemImage.getWidth() + padding) + (itemImage.getWidth() + padding) * j && touchY > scrollY + itemSpacing * i && touchY < scrollY + itemSpacing + itemSpacing * i) {
                            selectedIndex = rowOffset + j;
                            g.drawImage(selectedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                            if (!GamePlayCanvas.levelUnlocked[selectedIndex]) {
                                g.drawImage(Assets.levelLockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i + selectedImage.getHeight() / 5, 0);
                            }

                            // The per-cell image is anchored at its top-left, a quarter cell in
                            // from the cell corner and shifted 5 px left.
                            g.drawImage(Assets.unlockLevelImages[k], gridLeft + (itemImage.getWidth() + padding) / 4 + (itemImage.getWidth() + padding) * j - 5, scrollY + itemSpacing / 4 + itemSpacing * i, Graphics.TOP | Graphics.LEFT);

                            k++;                  }
                        else if (midlet.levelGame.isRunning && LevelCanvas.levelUnlocked[rowOffset + j] && touchX > gridLeft + (itemImage.getWidth() + padding) * j && touchX < gridLeft + (itemImage.getWidth() + padding) + (itemImage.getWidth() + padding) * j && touchY > scrollY + itemSpacing * i && touchY < scrollY + itemSpacing + itemSpacing * i) {
                            // Same highlight as the first game but against LevelCanvas locks, and
                            // it also switches to the large bold font and red for later drawing.
                            g.setFont(AppConfig.largeBoldFont);
                            g.setColor(255, 0, 0);
                            selectedIndex = rowOffset + j;
                            g.drawImage(selectedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                            if (!LevelCanvas.levelUnlocked[selectedIndex]) {
                                g.drawImage(Assets.levelLockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i + selectedImage.getHeight() / 5, 0);
                            }

                            g.drawImage(Assets.unlockLevelImages[k], gridLeft + (itemImage.getWidth() + padding) / 4 + (itemImage.getWidth() + padding) * j - 5, scrollY + itemSpacing / 4 + itemSpacing * i, Graphics.TOP | Graphics.LEFT);

                            k++;
                        }
                        else if (midlet.survivalGame.isRunning && BallPuzzleCanvas.levelUnlocked[rowOffset + j] && touchX > gridLeft + (itemImage.getWidth() + padding) * j && touchX < gridLeft + (itemImage.getWidth() + padding) + (itemImage.getWidth() + padding) * j && touchY > scrollY + itemSpacing * i && touchY < scrollY + itemSpacing + itemSpacing * i) {
                            // Same highlight again for the survival game, against BallPuzzleCanvas
                            // locks.
                            System.out.println("--------TouchSurvial------//");

                            selectedIndex = rowOffset + j;
                            System.out.println("selected index++++++++++" + selectedIndex);
                            g.drawImage(selectedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                            if (!BallPuzzleCanvas.levelUnlocked[selectedIndex]) {
                                g.drawImage(Assets.levelLockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j + selectedImage.getWidth() / 5, scrollY + itemSpacing / 2 + itemSpacing * i + selectedImage.getHeight() / 5, 0);
                            }

                            g.drawImage(Assets.unlockLevelImages[k], gridLeft + (itemImage.getWidth() + padding) / 4 + (itemImage.getWidth() + padding) * j - 5, scrollY + itemSpacing / 4 + itemSpacing * i, Graphics.TOP | Graphics.LEFT);

                            k++;
                        } else {
                            // Unhighlighted cell: the plain item image centred in the cell, then
                            // its per-cell image.
                            g.setColor(0, 0, 255);
                            g.setFont(font);
                            g.drawImage(itemImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);

                              g.drawImage(Assets.unlockLevelImages[k], gridLeft + (itemImage.getWidth() + padding) / 4 + (itemImage.getWidth() + padding) * j - 5, scrollY + itemSpacing / 4 + itemSpacing * i, Graphics.TOP | Graphics.LEFT);

                            //for Drawing locked levels
                            if (midlet.gamePlay.isRunning && GameController.easyProgress <= itemCount && GamePlayCanvas.levelUnlocked[rowOffset + j] == false) {
                                // A locked level gets both lock images centred on the cell, but
                                // only while easyProgress does not exceed the item count.
                                g.drawImage(lockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                                g.drawImage(Assets.levelLockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);

                            }
                            // The survival check is the else of this block, so it runs only when
                            // this outer condition is false.
                            if (midlet.levelGame.isRunning && GameController.hardProgress <= itemCount) {
                                if (LevelCanvas.levelUnlocked[rowOffset + j] == false) {
                                    g.drawImage(lockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                                    g.drawImage(Assets.levelLockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                                                 }
                            } else if (midlet.survivalGame.isRunning && GameController.survivalProgress <= itemCount && BallPuzzleCanvas.levelUnlocked[rowOffset + j] == false) {
                                g.drawImage(lockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                                g.drawImage(Assets.levelLockedImage, gridLeft + (itemImage.getWidth() + padding) / 2 + (itemImage.getWidth() + padding) * j, scrollY + itemSpacing / 2 + itemSpacing * i, Graphics.VCENTER | Graphics.HCENTER);
                            }
                            // Counted here as well, so k stays in step with the item index.
                            k++;
                            System.out.println("value of k*************" + k);
                        }
                    }
                }
                // scroll bar
                if (rowCount > visibleRows) {
                    g.setColor(0);
                    // Example with 17 rows, 1 visible row and a 65 px pitch: listHeight 1105 and
                    // hiddenHeight 1040, giving a track 1105 - 520 + 32 - 360 = 257 px tall.
                    int listHeight = rowCount * itemSpacing;
                    int hiddenHeight = itemSpacing * (rowCount - visibleRows);
                    if (AdBanner.isAdVisible()) {
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(gridRight - 12, viewTop, 7, listHeight - hiddenHeight / 2 + itemSpacing / 2 - padding * 36, 2, 2);
                        g.setColor(125, 125, 125);
                        // The thumb is 131 px tall in that example and its top sits at viewTop -
                        // scrollY / 6 + 5: 47 when scrollY is 50, 205 when scrollY is -900, so it
                        // moves down as the list scrolls up.
                        g.fillRect(gridRight - 10, viewTop - scrollY / 6 + padding / 2, 4, listHeight - hiddenHeight / 2 - itemSpacing / 4 - 3 * padding + itemSpacing / 2 - padding * 44);
                    } else {
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(gridRight - 12, viewTop, 7, listHeight - hiddenHeight / 2 + itemSpacing / 2 - padding * 36, 2, 2);
                        g.setColor(125, 125, 125);
                        g.fillRect(gridRight - 10, viewTop - scrollY / 6 + padding / 2, 4, listHeight - hiddenHeight / 2 - itemSpacing / 4 - 3 * padding + itemSpacing / 2 - padding * 44);
                    }

                }
            } else {
                // With no items, "No Match" is centred between the list top and viewBottom.
                g.setFont(font);
                g.setColor(0);
                int messageWidth = font.stringWidth("no match");
                g.drawString("No Match", viewWidth / 2 - messageWidth / 2, scrollY + (viewBottom - scrollY) / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the full-screen clip so the buttons below the band are drawn.
        g.setClip(0, 0, viewWidth, viewHeight);
        //back button
        if (backX > (Assets.buttonBackground.getWidth() / 2) - 100 && backX < ((Assets.buttonBackground.getWidth() / 2) - 100) + Assets.backButtonSelected.getWidth()
                && backY > Assets.buttonBackground.getHeight() - (Assets.backButtonSelected.getHeight() << 1) && backY < (Assets.buttonBackground.getHeight() - (Assets.backButtonSelected.getHeight() << 1)) + Assets.backButtonSelected.getHeight() + 10) {
            // The back button sits 100 px left of the background's centre; its pressed image is
            // used while the stored point lies in its box, which reaches 10 px below the image.
            g.drawImage(Assets.backButtonSelected, (Assets.buttonBackground.getWidth() / 2) - 100, (Assets.buttonBackground.getHeight() - (Assets.backButtonSelected.getHeight() << 1)) + 20, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(Assets.backButton, (Assets.buttonBackground.getWidth() / 2) - 100, (((Assets.buttonBackground.getHeight() - (Assets.backButtonSelected.getHeight() << 1)) + 20)), Graphics.TOP | Graphics.LEFT);
        }
        //draw for reset button
        if (resetX > (Assets.buttonBackground.getWidth() / 2) + 75 && resetX < ((Assets.buttonBackground.getWidth() / 2) + 75) + Assets.resetButtonSelected.getWidth()
                && resetY > Assets.buttonBackground.getHeight() - (Assets.resetButtonUnselected.getHeight() << 1) && resetY < (Assets.buttonBackground.getHeight() - (Assets.resetButtonUnselected.getHeight() << 1)) + Assets.resetButtonSelected.getHeight() + 10) {
            // The reset button sits 75 px right of the background's centre and follows the same
            // pressed/unpressed rule using resetX/resetY.
            g.drawImage(Assets.resetButtonSelected, (Assets.buttonBackground.getWidth() / 2) + 75, (Assets.buttonBackground.getHeight() - (Assets.resetButtonSelected.getHeight() << 1)) + 20, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(Assets.resetButtonUnselected, (Assets.buttonBackground.getWidth() / 2) + 75, (((Assets.buttonBackground.getHeight() - (Assets.resetButtonUnselected.getHeight() << 1)) + 20)), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * perform logic when the pointer is pressed
     *
     * @param x
     * @param y
     */
    public final void pointerPressed(int x, int y) {

        // Presses inside the band become a cell touch and the start of a drag.
        if (y > viewTop && y < viewBottom) {
            touchX = x;
            pressX = x;
            touchY = y;
            pressY = y;
        } else {
            // Presses outside the band go to the button points, and the cell touch moves off-grid
            // so no cell highlights.
            backX = x;
            backY = y;
        resetX = x;
            resetY = y;

            System.out.println("******Back X-----------" + backX);
            System.out.println("******Back Y-----------" + backY);
            // -10 lies left of gridLeft, so no cell can match.
            touchX = -10;
            touchY = -10;
        }
    }

    /**
     * perform logic when the pointer is Released
     *
     * @param x
     * @param y
     */
    public final void pointerReleased(int x, int y) {

        System.out.println("-------Poimter Released--------1-------");
        // Back uses the release position, while reset uses resetX/resetY, which only
        // pointerPressed sets, so reset is decided by where the press landed.
        backX = x;
        backY = y;

        System.out.println("----------backXX-------//" + backX);
        System.out.println("----------backY-------//" + backY);
        System.out.println("selected index in POINTER RELEASED---------------" + selectedIndex);

        // Same box that paint uses to show the back button pressed.
        if (backX > (Assets.buttonBackground.getWidth() / 2) - 100 && backX < ((Assets.buttonBackground.getWidth() / 2) - 100) + Assets.backButtonSelected.getWidth()
                && backY > Assets.buttonBackground.getHeight() - (Assets.backButtonSelected.getHeight() << 1) && backY < (Assets.buttonBackground.getHeight() - (Assets.backButtonSelected.getHeight() << 1)) + Assets.backButtonSelected.getHeight() + 10) {
            // Sets the menu's state before showing it, so the menu opens at its main menu.
            midlet.menuScreen.state = midlet.menuScreen.mainMenuState;
            midlet.setScreen(midlet.menuScreen);
            System.out.println("***************BACK***************");
        }

        if (resetX > (Assets.buttonBackground.getWidth() / 2) + 75 && resetX < ((Assets.buttonBackground.getWidth() / 2) + 75) + Assets.resetButtonSelected.getWidth()
                && resetY > Assets.buttonBackground.getHeight() - (Assets.resetButtonUnselected.getHeight() << 1) && resetY < (Assets.buttonBackground.getHeight() - (Assets.resetButtonUnselected.getHeight() << 1)) + Assets.resetButtonSelected.getHeight() + 10) {
            System.out.println("***************reset**********");
            // Only the first game reporting isRunning is reset; the state values 8, 8 and 7 are
            // set on that game before its canvas is shown.
            if (midlet.gamePlay.isRunning) {
                midlet.gamePlay.gameState = 8;
                midlet.setScreen(midlet.gamePlay);
                } else if (midlet.levelGame.isRunning) {
                midlet.levelGame.state = 8;
                midlet.setScreen(midlet.levelGame);
                } else if (midlet.survivalGame.isRunning) {
                midlet.survivalGame.state = 7;
                midlet.setScreen(midlet.survivalGame);
            }
        }

        // Clears every stored point so no cell or button stays highlighted on the next paint.
        touchX = -10;
        touchY = -10;
        backX = -10;
        backY = -10;
        resetX = -10;
        resetY = -10;

    }


    /**
     * perform logic when the pointer is dragged
     *
     * @param x
     * @param y
     */
    public final void pointerDragged(int x, int y) {

        // Any drag drops the current selection, even one too small to scroll.
        selectedIndex = -1;
        // A drag counts only inside the band and only once the pointer leaves the box around the
        // press point: more than 120 px sideways or 20 px vertically.
        if (y > viewTop && y < viewBottom && (x <= pressX - dragRangeX / 2 || x >= pressX + dragRangeX / 2 || y <= pressY - dragRangeY / 2 || y >= pressY + dragRangeY / 2)) {
            selectedIndex = -1;
            touchX = touchY = -10;
            if (rowCount > visibleRows) {
                // The list moves a fifth of the finger's travel: dragging up from y 150 to y 100
                // lowers scrollY by 50 / 5 = 10.
                scrollY = scrollY - (pressY - y) / 5;
                // The origin moves to the current point, so each later drag step must again pass
                // the 20 px threshold from here.
                pressY = y;
                scrollOffset = scrollOffset + (viewTop - scrollY) / itemSpacing;
                // Top clamp: the first row cannot move below viewTop.
                if (scrollY > viewTop) {
                    scrollY = viewTop;
                    scrollOffset = viewTop;
                }
                // Bottom clamp: with totalHeight 1155 the limit is 220 + 50 - 1155 = -885, which
                // brings the last row to viewBottom.
                if (scrollY < viewBottom + viewTop - totalHeight) {
                    scrollY = viewBottom + viewTop - totalHeight;
                    scrollOffset = viewBottom - rowStepHeight;
                } else if (scrollY < viewBottom + viewTop - totalHeight / 2) {
                    // Past the halfway point (scrollY below 270 - 577 = -307 in the example) but
                    // not clamped, scrollOffset is set to the band's midpoint, 135.
                    scrollOffset = (viewBottom + viewTop) / 2;
                }
            }
        }

    }
}
