/*
 * Runs one level of a tile-shooting game on a full-screen canvas: a grid of colored tiles hangs
 * from the top, the player aims a ball from a shooter near the bottom, and three or more
 * same-colored tiles around the landed ball are cleared for points. In play mode each paint is
 * also a game tick. It advances counters that animate the tiles and periodically push the board
 * down one cell, draws everything, and then tests the ball for a hit and snaps it into the grid.
 * The int grid and the TiledLayer hold the same tile indices and are kept in step by explicit
 * copies after each change. An integer gameState chooses between play and the pause, win, fail,
 * completed, ok and confirm panels, which the director's menu screens draw and whose choices
 * pointerReleased acts on.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AdBanner;

public final class GamePlayCanvas extends Canvas {
    private StartMidlet midlet;
    private int screenWidth;
    private int screenHeight;
    private TiledLayer tileLayer;
    /**
     * Board contents indexed grid[x][y]: the first index is the horizontal cell (0..rowCount-1,
     * left to right) and the second the vertical cell (0 at the top). 0 means empty; any other
     * value is a tile index 1..30 into the sprite strip, mirrored in tileLayer.
     */
    private int[][] grid;
    /**
     * Despite the name, the number of cells across the screen; set equal to horizontalCells in the
     * constructor.
     */
    private int rowCount;
    /**
     * Number of cells down the board; set equal to visibleColumns.
     */
    private int columnCount;
    private Timer timer;
    /**
     * Counted once per play-mode paint; at 50 the occupied tiles flip animation frame.
     */
    private int animTick = 0;
    /**
     * Counted once per play-mode paint; at dropInterval the board shifts down one cell.
     */
    private int dropTick = 0;
    /**
     * Current pattern row from AppConfig.patternGrid, one one-based color value per horizontal
     * cell, used to fill the top line of the board.
     */
    private int[] nextColors;
    private int visibleColumns;
    private int horizontalCells;
    private Shooter shooter;
    private BlastEffect[] effects;
    /**
     * Pixels reserved under the board; the shooter sits at screenHeight minus this.
     */
    private int bottomMargin = 60;
    /**
     * Left pixel of the board, chosen to centre it; negative when the board is wider than the
     * screen.
     */
    private int boardX;
    /**
     * Pixel y of the board's top edge; set to 50 in the constructor when the ad banner is on.
     */
    private int topOffset = 5;
    private int centerX;
    private int shooterY;
    /**
     * Number of play-mode paints between board drops.
     */
    private int dropInterval = 900;
    public int score;
    private int pointerX;
    private int pointerY;
    /**
     * Cells to clear for the current hit, each stored as an "x,y" string so Vector.contains finds
     * duplicates by string equality.
     */
    private Vector matchCells = new Vector();
    /**
     * Extra same-color cells found by collectConnected before they are merged into matchCells.
     */
    private Vector neighborCells = new Vector();
    /**
     * 1 is play, 2 pause, 3 a state only pointerPressed handles, 4 level won, 5 level failed, 6
     * all levels done, 7 ok panel, 8 confirm panel.
     */
    public int gameState = 0;
    /**
     * Set by paint while the pressed pointer lies on the pause button; pointerReleased consumes it
     * to enter the pause state.
     */
    private boolean pauseRequested = false;
    private GameController director;
    SoundPlayer soundPlayer;
    /**
     * Vertical limits for ad banner placement, set in paint for the current panel and read by
     * pointerPressed to hit-test the banners.
     */
    private int panelTop = 0;
    private int panelBottom = 0;
    public static boolean hintShown = false;
    /**
     * One flag per level, 50 in all; the constructor leaves only index 0 true.
     */
    public static boolean[] levelUnlocked;
    public boolean isRunning = false;

    public GamePlayCanvas(StartMidlet midlet, GameController director) {
        // Full-screen mode is set before the size is read, so getWidth and getHeight report the
        // display area used for the layout below.
        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.director = director;
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.soundPlayer = new SoundPlayer(director);
        // With a banner on, the board starts 50 pixels down to leave room for the top ad.
        if(AdBanner.isEnabled()) {
            this.topOffset = 50;
        } else {
            this.topOffset = 5;
        }

        // Example: a 320-pixel-high screen with no ad and 25-pixel cells gives (320 - 60 - 5) / 25
        // = 10 vertical cells; any remainder is dropped.
        this.visibleColumns = this.columnCount = (this.screenHeight - this.bottomMargin - this.topOffset) / Assets.cellHeight;
        System.out.println("Max Column " + this.columnCount);
        this.horizontalCells = this.screenWidth / Assets.cellWidth;
        // Example with 25-pixel cells: a width of 240 gives 9 cells and a leftover of 15, which is
        // not over 3 * 25 / 4 = 18, so 9 stay; a width of 245 leaves 20 and rises to 10 cells,
        // making the board 250 pixels wide.
        int leftover = this.screenWidth % Assets.cellWidth;
        this.rowCount = this.horizontalCells;

        // a leftover wider than three quarters of a cell still gets a cell
        if (leftover > 3 * Assets.cellWidth / 4) {
            ++this.horizontalCells;
            this.rowCount = this.horizontalCells;
        }

        System.out.println("Total  Row    " + this.rowCount);
        System.out.println("Total  col    " + this.columnCount);
        this.centerX = this.screenWidth / 2;
        this.shooterY = this.screenHeight - this.bottomMargin;
        // Centres the board: for the 245-pixel case, 122 - 125 gives boardX = -3, so a few pixels
        // of the outer cells fall off screen.
        this.boardX = this.screenWidth / 2 - this.horizontalCells * Assets.cellWidth / 2;

        if (this.tileLayer != null) {
            this.tileLayer = null;
        }

        // The sheet is read as one strip of 30 equal tiles, so a tile is a thirtieth of its width
        // and its full height. TiledLayer takes the column count first, so rowCount is the
        // horizontal count here.
        this.tileLayer = new TiledLayer(this.rowCount, this.columnCount, Assets.mummiesSheet, Assets.mummiesSheet.getWidth() / 30, Assets.mummiesSheet.getHeight());

        if (this.shooter != null) {
            this.shooter = null;
        }

        this.shooter = new Shooter(this, this.director, this.screenWidth, this.screenHeight, Assets.handle, Assets.slingshot, this.centerX, this.shooterY);
        // initBoard needs rowCount, columnCount and tileLayer, which are all set above.
        this.initBoard();
        this.gameState = 1;
        // The static unlock flags are reset each time a canvas is built, leaving only the first
        // level open.
        levelUnlocked = new boolean[50];
        levelUnlocked[0] = true;

        for(int i = 1; i < levelUnlocked.length; ++i) {
            levelUnlocked[i] = false;
        }
    }

    /**
     * Zeroes every grid cell and its tile; grid must already be allocated as rowCount by
     * columnCount.
     */
    private void clearGrid() {
        for(int i = 0; i < this.rowCount; ++i) {
            for(int j = 0; j < this.columnCount; ++j) {
                this.grid[i][j] = 0;
                this.tileLayer.setCell(i, j, this.grid[i][j]);
            }
        }
    }

    /**
     * Builds a fresh board in which only the top line (y = 0) is filled, from a randomly chosen
     * pattern row, and everything else is empty. The layer is updated only after the grid is
     * complete, and it is then placed at boardX, topOffset.
     */
    private void initBoard() {
        this.grid = new int[this.rowCount][this.columnCount];
        System.out.println("arr length >>>>>>>" + this.grid[0].length);
        this.clearGrid();
        this.nextColors = pickRandomColors();

        int i;
        int j;
        for(i = 0; i < this.rowCount; ++i) {
            for(j = 0; j < this.columnCount; ++j) {
                if(j == 0) {
                    // Position i reads values[i], so each pattern row must hold at least rowCount
                    // values.
                    this.grid[i][j] = pickCellValue(this.nextColors, i);
                } else {
                    this.grid[i][j] = 0;
                }
            }
        }

        for(i = 0; i < this.rowCount; ++i) {
            for(j = 0; j < this.columnCount; ++j) {
                this.tileLayer.setCell(i, j, this.grid[i][j]);
            }
        }

        this.tileLayer.setPosition(this.boardX, this.topOffset);
    }

    /**
     * Converts a one-based pattern color to the first tile of that color's six-tile block: value 1
     * gives tile 1, and value 3 gives 6 * 2 + 1 = 13.
     */
    private static int pickCellValue(int[] values, int index) {
        return 6 * (values[index] - 1) + 1;
    }

    /**
     * Resets the level to a starting board without touching level progress. Blast effects are
     * dropped so none draw, and the drop counter, pause flag and score are reset. The ball is
     * marked as not flying. gameState becomes 1, but the timer is not started here; the ok branch
     * of pointerReleased calls startTimer itself.
     */
    private void restartGame() {
        hintShown = false;
        int k;
        if(effects != null && effects.length > 0) {
            for(k = 0; k < effects.length; ++k) {
                effects[k] = null;
            }
        }
        effects = null;
        this.initBoard();
        this.dropTick = 0;
        this.pauseRequested = false;
        this.gameState = 1;
        this.shooter.setBallFlying(false);
        this.director.menuScreens.refreshToggles();
        score = 0;
        this.tileLayer.setPosition(this.boardX, this.topOffset);
    }

    private static int[] pickRandomColors() {
        // Picks one row of AppConfig.patternGrid at random and returns that array itself rather
        // than a copy.
        Random rand=new Random();
        int i = rand.nextInt(AppConfig.patternGrid.length);
        return AppConfig.patternGrid[i];
    }

    /**
     * In state 1 the paint also advances the game, so game speed follows how often paints happen.
     * In the other states it only asks the menu screens to draw the matching panel. Ad banners are
     * drawn last, over everything.
     */
    protected final void paint(Graphics g) {
        if(this.gameState == 1) {
            // In play the top banner sits 10 pixels down.
            panelTop = 10;
            ++this.animTick;
            ++this.dropTick;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            if(Assets.background != null) {
                g.drawImage(Assets.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            if(!hintShown) {
                g.drawImage(Assets.pathEasy, this.screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
            }

            // The layer is drawn before the frame toggle and drop below, so their changes show on
            // the next paint.
            this.tileLayer.paint(g);
            // toggle every occupied cell between its two animation frames
            if(this.animTick >= 50) {
                this.animTick = 0;

                int currentValue;
                int k;
                for(int rowIndex = 0; rowIndex < this.rowCount; ++rowIndex) {
                    for(k = 0; k < this.columnCount; ++k) {
                        if(this.grid[rowIndex][k] != 0) {
                            // Tiles are placed at odd indices (6n + 1), so an odd tile moves to
                            // the next even one and back: 7 becomes 8, then 8 becomes 7, both in
                            // color group 2. Values are read from the layer, written to grid, and
                            // then the whole grid is copied back, which also pushes any grid-only
                            // changes to the layer.
                            if(this.tileLayer.getCell(rowIndex, k) != 0 && this.tileLayer.getCell(rowIndex, k) % 2 != 0) {
                                currentValue = this.tileLayer.getCell(rowIndex, k);
                                this.grid[rowIndex][k] = currentValue + 1;
                            } else if(this.tileLayer.getCell(rowIndex, k) != 0 && this.tileLayer.getCell(rowIndex, k) % 2 == 0) {
                                currentValue = this.tileLayer.getCell(rowIndex, k);
                                this.grid[rowIndex][k] = currentValue - 1;
                            }
                        }
                    }
                }

                for(int rowIndex = 0; rowIndex < this.rowCount; ++rowIndex) {
                    for(k = 0; k < this.columnCount; ++k) {
                        this.tileLayer.setCell(rowIndex, k, this.grid[rowIndex][k]);
                    }
                }
            }

            int k;
            // periodically shift the board down one column and insert a fresh first column
            if(this.dropTick >= this.dropInterval) {
                this.dropTick = 0;
                // While a ball is in flight the drop is skipped, and because dropTick was already
                // reset it waits another full interval.
                if(!this.shooter.ballFlying) {
                    // Snapshot of the board, so the shift reads the old values while grid is
                    // overwritten.
                    int[][] shifted = new int[this.rowCount][this.columnCount];
                    this.nextColors = pickRandomColors();

                    int x;
                    int l;
                    for(x = 0; x < this.rowCount; ++x) {
                        for(l = 0; l < this.columnCount; ++l) {
                            shifted[x][l] = this.grid[x][l];

                        }
                    }

                    boolean full = false;

                    for(x = 0; x < this.rowCount; ++x) {
                        // The level fails if either of the two lowest lines holds a tile, since a
                        // shift would push a tile onto or past the last line.
                        if(this.grid[x][this.visibleColumns - 2] != 0 || this.grid[x][this.visibleColumns - 1] != 0) {
                            full = true;
                            System.out.println("Flag is true...............................");
                            break;
                        }
                    }

                    if(!full) {
                        for(x = 0; x < this.rowCount; ++x) {
                            // Each vertical index from 1 to columnCount - 2 takes the value from
                            // one cell above it, and index 0 gets the new pattern line. The last
                            // index is left as is, and it is empty because the check above passed.
                            for(l = 0; l < this.columnCount - 1; ++l) {
                                if(l == 0) {
                                    this.grid[x][l] = pickCellValue(this.nextColors, x);
                                } else {
                                    this.grid[x][l] = shifted[x][l - 1];
                                }
                            }
                        }

                        for(x = 0; x < this.rowCount; ++x) {
                            for(l = 0; l < this.columnCount; ++l) {
                                this.tileLayer.setCell(x, l, this.grid[x][l]);
                            }
                        }
                    } else {
                        this.showFailScreen();
                    }
                }
            }

            g.setFont(AppConfig.largeFont);
            g.setColor(0);
            // The score is centred at the bottom edge, one font height up.
            g.drawString("" + this.score, this.getWidth() / 2, this.screenHeight - AppConfig.largeFont.getHeight(), Graphics.HCENTER | Graphics.TOP);

            // Hit test for the pause button, using the pointer saved by pointerPressed. The
            // request is only flagged here and is acted on at release. Both images are placed
            // using the selected image's size.
            if(this.pointerX > this.screenWidth - Assets.pauseButtonSelected.getWidth() && this.pointerX < this.screenWidth && this.pointerY > this.screenHeight - Assets.pauseButtonSelected.getHeight() && this.pointerY < this.screenHeight) {
                this.pauseRequested = true;
                g.drawImage(Assets.pauseButtonSelected, this.screenWidth - Assets.pauseButtonSelected.getWidth(), this.screenHeight - Assets.pauseButtonSelected.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(Assets.pauseButton, this.screenWidth - Assets.pauseButtonSelected.getWidth(), this.screenHeight - Assets.pauseButtonSelected.getHeight(), Graphics.TOP | Graphics.LEFT);
            }

            this.shooter.paint(g);
            // removeMatches fills every slot of a new effects array, so each element is non-null
            // here.
            if(this.effects != null && this.effects.length > 0) {
                for(k = 0; k < this.effects.length; ++k) {
                    this.effects[k].render(g);
                }
            }

            // Checked on every paint, so the level fails as soon as any tile reaches the last
            // line, even between drops.
            this.checkGameOver();
            int placedRow = -1;
            int placedCol = -1;

            try {
                // A hit is either a pixel-level collision of the flying ball with a drawn tile, or
                // the ball reaching the board's top edge; the top-edge test does not look at
                // ballFlying.
                if((this.shooter.ballFlying && this.shooter.getBall().collidesWith(this.tileLayer, true)) || this.shooter.getBall().getY() <= this.topOffset) {
                    if(GameController.soundOn) {
                        this.soundPlayer.playAdd(1);
                    }

                    if(GameController.vibrationOn) {
                        this.director.vibrate(200);
                    }

                    int hitX = this.shooter.getBall().getX();
                    int hitY = this.shooter.getBall().getY();
                    // The hit point is moved 4 pixels up before it is mapped to cells.
                    hitY -= 4;
                    System.out.println("hitX    " + hitX);
                    System.out.println("hitY    " + hitY);
                    // columnAt gives the horizontal cell; rowAt gives the vertical one, or -1
                    // above the board.
                    int cellX = this.columnAt(hitX);
                    int cellY = this.rowAt(hitY);
                    System.out.println("Row Index  " + cellX);
                    System.out.println("Col Index  " + cellY);
                    if(cellX >= 0 && cellY >= -1 && cellY < this.visibleColumns) {
                        // A hit on the last line ends the level at once instead of placing the
                        // ball.
                        if(cellY < this.visibleColumns - 1) {
                            System.out.println("Ball Type == " + this.shooter.getBallType());
                            System.out.println("Array Type== " + colorToValue(this.shooter.getBallType()));
                            // place the ball in the first free cell around the hit position
                            if(cellY > 0 && this.grid[cellX][cellY] == 0) {
                                placedRow = cellX;
                                placedCol = cellY;
                                this.grid[placedRow][placedCol] = colorToValue(this.shooter.getBallType());
                                this.tileLayer.setCell(placedRow, placedCol, colorToValue(this.shooter.getBallType()));
                            } else if(this.grid[cellX][cellY + 1] == 0) {
                                placedRow = cellX;
                                placedCol = cellY + 1;
                                this.grid[placedRow][placedCol] = colorToValue(this.shooter.getBallType());
                                this.tileLayer.setCell(placedRow, placedCol, colorToValue(this.shooter.getBallType()));
                            } else if(cellX > 0 && this.grid[cellX - 1][cellY] == 0) {
                                placedRow = cellX - 1;
                                placedCol = cellY;
                                this.grid[placedRow][placedCol] = colorToValue(this.shooter.getBallType());
                                this.tileLayer.setCell(placedRow, placedCol, colorToValue(this.shooter.getBallType()));
                            } else if(cellX < this.horizontalCells - 1 && this.grid[cellX + 1][cellY] == 0) {
                                placedRow = cellX + 1;
                                placedCol = cellY;
                                this.grid[placedRow][placedCol] = colorToValue(this.shooter.getBallType());
                                this.tileLayer.setCell(placedRow, placedCol, colorToValue(this.shooter.getBallType()));
                            } else if(cellX > 0 && this.grid[cellX - 1][cellY + 1] == 0) {
                                placedRow = cellX - 1;
                                placedCol = cellY + 1;
                                this.grid[placedRow][placedCol] = colorToValue(this.shooter.getBallType());
                                this.tileLayer.setCell(placedRow, placedCol, colorToValue(this.shooter.getBallType()));
                            } else if(cellX < this.horizontalCells - 1 && this.grid[cellX + 1][cellY + 1] == 0) {
                                placedRow = cellX + 1;
                                placedCol = cellY + 1;
                                this.grid[placedRow][placedCol] = colorToValue(this.shooter.getBallType());
                                this.tileLayer.setCell(placedRow, placedCol, colorToValue(this.shooter.getBallType()));
                            }

                            this.removeMatches(placedRow, placedCol);
                        } else {
                            this.showFailScreen();
                        }
                    }

                    // The shooter is reloaded and the flying flag cleared after every hit, whether
                    // or not the ball was placed.
                    this.shooter.reload();
                    this.shooter.setBallFlying(false);
                }
            } catch (Exception e) {
                // An exception while resolving a hit still reloads the shooter so play continues;
                // any cell placed before the exception stays on the board.
                this.shooter.reload();
                this.shooter.setBallFlying(false);
                e.printStackTrace();
            }

        } else if(this.gameState == 2) {
            // Non-play states only draw their panel and set panelTop/panelBottom so the ad banners
            // sit around it.
            this.panelTop = 40;
            this.panelBottom = this.getHeight() - 80;
            this.director.menuScreens.paintPause(g);
        } else if(this.gameState == 4) {
            this.panelTop = this.getWidth() / 2 + 35;
            this.panelBottom = this.getHeight() - 10;
            this.director.menuScreens.paintWin(g);
        } else if(this.gameState == 5) {
            this.panelTop = this.getWidth() / 2 + 40;
            this.panelBottom = this.getHeight() - 10;
            this.director.menuScreens.paintFailed(g);
        } else if(this.gameState == 6) {
            this.panelTop = this.getWidth() / 2 + 35;
            this.panelBottom = this.getHeight() - 10;
            this.director.menuScreens.paintAllCompleted(g);
        } else if(this.gameState == 7) {
            this.panelTop = this.getWidth() / 2 - 40;
            this.panelBottom = this.getHeight() - 75;
            this.director.menuScreens.paintOk(g);
        } else if(this.gameState == 8) {
            this.panelTop = this.getWidth() / 2 - 40;
            this.panelBottom = this.getHeight() - 75;
            this.director.menuScreens.paintConfirm(g);
        }

        // The top banner draws in every state and the bottom one only over menu panels, which
        // matches the hit tests in pointerPressed.
        if(AdBanner.isEnabled()) {
            AdBanner.setLayout(this.getWidth(), this.getHeight(), this.panelTop, this.panelBottom);
            GameController.clampAdSize();
            AdBanner.drawTop(g);
            if(this.gameState != 1) {
                AdBanner.drawBottom(g);
            }
        }
    }

    /**
     * Stops at the first horizontal cell whose last visible line holds a tile.
     */
    private void checkGameOver() {
        for(int i = 0; i < this.rowCount; ++i) {
            if(this.grid[i][this.visibleColumns - 1] != 0) {
                this.showFailScreen();
                return;
            }
        }
    }

    private void showFailScreen() {
        // Reached from the drop check, checkGameOver and a last-line hit; several calls in one
        // paint just set the same state again.
        this.gameState = 5;
        this.director.vibrate(400);
    }

    /**
     * Maps pixel x to a horizontal cell, kept within 0..horizontalCells-1. A pixel at or left of
     * boardX gives 0, and one past the board's right end gives the last cell. Example with boardX
     * 4, 20-pixel cells and 12 cells: px 50 lies in 44..63 and gives 2. px 300 matches no cell and
     * stays 0, but it is past 4 + 220, so it becomes 11.
     */
    private int columnAt(int px) {
        int index = 0;
        for (int i = 0; i < this.horizontalCells; i++) {
            if (px >= boardX + (Assets.cellWidth * i) && px < boardX + (Assets.cellWidth * i) + (Assets.cellWidth)) {
                index = i;
            }
        }
        // index >= 0 always holds here, so only px > boardX decides the branch.
        if ((index >= 0) && (px > boardX)) {
            if (index >= (horizontalCells - 1)) {
                index = horizontalCells - 1;
            } else if (index == 0 && px > boardX + (Assets.cellWidth * (horizontalCells - 1))) {
                index = horizontalCells - 1;
            }
        } else {
            index = 0;
        }
        return index;
    }

    /**
     * Maps pixel y to a vertical cell, returning -1 at or above topOffset. The bounds are
     * exclusive at both ends, so a py exactly on a cell border or below the board matches nothing
     * and yields 0. Example with topOffset 5 and 20-pixel cells: py 47 lies between 45 and 65 and
     * gives 2, while py 45 gives 0.
     */
    private int rowAt(int py) {
        int index = 0;
        if (py <= topOffset) {
            return -1;
        }
        for (int i = 0; i < visibleColumns; i++) {
            if (py > topOffset + (Assets.cellHeight * i) && py < topOffset + (Assets.cellHeight * i) + (Assets.cellHeight)) {
                index = i;
            }
        }
        if (index >= visibleColumns) {
            index = visibleColumns - 1;
        }
        return index;
    }

    /**
     * Tries twelve fixed three-cell shapes that contain the placed cell and takes the first whose
     * other two cells share its color group. Each shape has bounds checks, and an out-of-range
     * read is caught and treated as no match. On a match, collectConnected widens the set. Every
     * cell is then emptied together with everything below it, a blast is created at its centre,
     * and the count is scored.
     */
    private void removeMatches(int rowIndex, int colIndex) {
        boolean found = false;
        int i;
        System.out.println("In check for Destry  row >>>" + rowIndex);
        System.out.println("In check for Destry  col >>>" + colIndex);
        // Both vectors are reused across hits, so they are emptied first.
        this.matchCells.removeAllElements();
        this.neighborCells.removeAllElements();
        System.out.println("11111111111111$$$$$$$$$$$$$$$$4");

        try {
            // Shape 1: the cell with its left and right neighbors on the same line; needs 0 < x <
            // horizontalCells - 1.
            if(rowIndex > 0 && rowIndex < this.horizontalCells - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex - 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex + 1) + "," + colIndex);
            } else if(rowIndex >= 0 && rowIndex < this.horizontalCells - 2 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 2][colIndex])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex + 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex + 2) + "," + colIndex);
            } else if(rowIndex > 1 && rowIndex <= this.horizontalCells - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 2][colIndex])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex - 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex - 2) + "," + colIndex);
            } else if(colIndex > 0 && rowIndex < this.horizontalCells - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex][colIndex - 1]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex - 1])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement(rowIndex + "," + (colIndex - 1));
                this.matchCells.addElement((rowIndex + 1) + "," + (colIndex - 1));
            } else if(colIndex > 0 && rowIndex > 0 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex][colIndex - 1]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex - 1])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement(rowIndex + "," + (colIndex - 1));
                this.matchCells.addElement((rowIndex - 1) + "," + (colIndex - 1));
            } else if(colIndex > 0 && rowIndex > 0 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex - 1])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex - 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex - 1) + "," + (colIndex - 1));
            } else if(colIndex > 0 && rowIndex < this.horizontalCells - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex - 1])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex + 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex + 1) + "," + (colIndex - 1));
            } else if(rowIndex < this.horizontalCells - 1 && colIndex < this.visibleColumns - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex + 1])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex + 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex + 1) + "," + (colIndex + 1));
            } else if(rowIndex > 0 && colIndex < this.visibleColumns - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex + 1])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement((rowIndex - 1) + "," + colIndex);
                this.matchCells.addElement((rowIndex - 1) + "," + (colIndex + 1));
            } else if(colIndex > 0 && rowIndex < this.horizontalCells - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex][colIndex - 1]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex + 1][colIndex])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement(rowIndex + "," + (colIndex - 1));
                this.matchCells.addElement((rowIndex + 1) + "," + colIndex);
            } else if(colIndex > 0 && rowIndex > 0 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex][colIndex - 1]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex - 1][colIndex])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement(rowIndex + "," + (colIndex - 1));
                this.matchCells.addElement((rowIndex - 1) + "," + colIndex);
            } else if(rowIndex >= 0 && colIndex > 1 && colIndex - 2 >= 0 && colIndex <= this.visibleColumns - 1 && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex][colIndex - 1]) && colorGroup(this.grid[rowIndex][colIndex]) == colorGroup(this.grid[rowIndex][colIndex - 2])) {
                found = true;
                this.matchCells.addElement(rowIndex + "," + colIndex);
                this.matchCells.addElement(rowIndex + "," + (colIndex - 1));
                this.matchCells.addElement(rowIndex + "," + (colIndex - 2));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Any out-of-range read drops the whole match, including cells already added.
            e.printStackTrace();
            found = false;
            this.matchCells.removeAllElements();
            this.neighborCells.removeAllElements();
        }

        if(found) {
            // Restarts the static timer shared by all BlastEffect objects.
            BlastEffect.blastTimer = 0;

            // Always true when found is set, since every shape adds three cells.
            if(this.matchCells != null && this.matchCells.size() >= 3) {
                this.collectConnected();
                int size = this.matchCells.size();
                int[] rows = new int[size];
                int[] cols = new int[size];
                int[] posX = new int[size];
                int[] posY = new int[size];

                // cells are stored as "x,y" strings
                for(i = 0; i < size; ++i) {
                    // Parses "x,y" back into indices. posX/posY are pixel centres: with boardX 4,
                    // topOffset 5 and 20-pixel cells, cell "2,3" centres at 4 + 40 + 10 = 54 and 5
                    // + 60 + 10 = 75.
                    String token = this.matchCells.elementAt(i).toString().trim();
                    rows[i] = Integer.parseInt(token.substring(0, token.indexOf(",")));
                    cols[i] = Integer.parseInt(token.substring(token.indexOf(",") + 1, token.length()));
                    posX[i] = this.boardX + rows[i] * Assets.cellWidth + Assets.cellWidth / 2;
                    posY[i] = this.topOffset + cols[i] * Assets.cellHeight + Assets.cellHeight / 2;
                }

                this.effects = null;
                // The new array replaces any earlier blasts, with one effect per cleared cell.
                this.effects = new BlastEffect[size];

                int removed = 0;
                for(i = 0; i < this.matchCells.size(); ++i) {
                    this.grid[rows[i]][cols[i]] = 0;
                    // clearCellsFrom empties this cell and every cell below it in the grid only.
                    // The layer clears just the matched cell here, so cells below stay drawn until
                    // paint next copies the whole grid to the layer (frame toggle or drop).
                    this.clearCellsFrom(rows[i], cols[i]);
                    this.tileLayer.setCell(rows[i], cols[i], 0);
                    ++removed;
                    this.effects[i] = new BlastEffect(posX[i], posY[i]);
                }

                // removed counts every cleared cell, so it equals matchCells.size().
                this.addScore(removed);
                if(GameController.soundOn) {
                    this.soundPlayer.playPop(1);
                }
            }
        }
    }

    /**
     * Halves count with integer division, then adds half * (half + 1) * k. k is 3 for easyProgress
     * up to 10, 4 for 11-20, 5 for 21-30, 6 for 31-40 and 7 for 41-50; other values add nothing.
     * Example: 5 cells at level 3 give half 2 and 2 * 3 * 3 = 18, while 3 cells give 1 * 2 * 3 =
     * 6.
     */
    private void addScore(int count) {
        if(GameController.easyProgress <= 10) {
            count = count / 2;
            int points = count * (count + 1) * 3;
            score += points;
        } else if(GameController.easyProgress >= 11 && GameController.easyProgress <= 20) {
            count = count / 2;
            // Shift binds looser than multiplication, so this is (count * (count + 1)) * 4.
            int points = count * (count + 1) << 2;
            score += points;
        } else if(GameController.easyProgress >= 21 && GameController.easyProgress <= 30) {
            count = count / 2;
            int points = count * (count + 1) * 5;
            score += points;
        } else if(GameController.easyProgress >= 31 && GameController.easyProgress <= 40) {
            count = count / 2;
            int points = count * (count + 1) * 6;
            score += points;
        } else if(GameController.easyProgress >= 41 && GameController.easyProgress <= 50) {
            count = count / 2;
            int points = count * (count + 1) * 7;
            score += points;
        }

        System.out.println("**************Score*************" + score);

        // Finds the current level among 1..50 and compares the score with
        // AppConfig.easyTargetScores at index level - 1. Levels 1 to 49 advance and show the win
        // panel (4); level 50 shows the all-completed panel (6).
        for(int i = 1; i <= 50; ++i) {
            if(i <= 49) {
                if(GameController.easyProgress == i && score >= AppConfig.easyTargetScores[GameController.easyProgress - 1]) {
                    System.out.println("level-------" + i);
                    this.advanceLevel();

                    // After advanceLevel, easyProgress is i + 1, so this loop moves i up to it
                    // once. The outer ++i then passes the new level, so one call advances at most
                    // one level.
                    for(; i < GameController.easyProgress; ++i) {
                        levelUnlocked[0] = true;
                    }

                    this.gameState = 4;
                }
            } else if(GameController.easyProgress == i && score >= AppConfig.easyTargetScores[GameController.easyProgress - 1]) {
                this.gameState = 6;
            }
        }

    }

    /**
     * Widens matchCells. From each cell in the match as it stood on entry, it walks right, left
     * and up (decreasing y) in straight lines while tiles are nonzero and in the same color group,
     * collecting them in neighborCells. It then merges any that are not already present. Added
     * cells are not walked from again, and cells below are not walked because removeMatches
     * empties them through clearCellsFrom.
     */
    private void collectConnected() {
        try {
            int count = this.matchCells.size();
            int[] cols = new int[count];
            int[] rows = new int[count];
            int i;
            int j;
            for(i = 0; i < count; ++i) {
                String cell = this.matchCells.elementAt(i).toString().trim();
                // Here cols holds the first grid index (horizontal) and rows the second.
                cols[i] = Integer.parseInt(cell.substring(0, cell.indexOf(",")));
                rows[i] = Integer.parseInt(cell.substring(cell.indexOf(",") + 1, cell.length()));
                int col = cols[i];
                int row = rows[i];
                // Comparison is by color group, so both animation frames of a color count as the
                // same color.
                int code = this.grid[col][row];

                for(j = col; j < this.horizontalCells - 1 && this.colorGroup(this.grid[j + 1][row]) != 0 && this.colorGroup(code) == this.colorGroup(this.grid[j + 1][row]); ++j) {
                    this.neighborCells.addElement((j + 1) + "," + row);
                }

                for(j = col; j > 0 && this.colorGroup(this.grid[j - 1][row]) != 0 && this.colorGroup(code) == this.colorGroup(this.grid[j - 1][row]); --j) {
                    this.neighborCells.addElement((j - 1) + "," + row);
                }

                for(j = row; j > 0; --j) {
                    System.out.println("value" + code);
                    System.out.println("arr[rowIndex][colIndex-1]" + this.grid[col][j - 1]);
                    if(this.colorGroup(this.grid[col][j - 1]) == 0 || this.colorGroup(code) != this.colorGroup(this.grid[col][j - 1])) {
                        break;
                    }

                    this.neighborCells.addElement(col + "," + (j - 1));
                }
            }

            if(this.neighborCells.size() > 0) {
                for(i = 0; i < this.neighborCells.size(); ++i) {
                    // contains compares with equals, so a cell repeated in neighborCells is added
                    // only once.
                    if(!this.matchCells.contains(this.neighborCells.elementAt(i))) {
                        this.matchCells.addElement(this.neighborCells.elementAt(i));
                    }
                }

                System.out.println("tempVector 3333333333" + this.neighborCells);
            }
        } catch (Exception e) {
            // On an exception, matchCells keeps whatever was merged before it.
            e.printStackTrace();
            System.out.println("%%%%% 5 555 Exception in Check near by element  ");
        }
    }

    /**
     * Empties grid cells only, for horizontal cell col, from vertical index row through the last
     * visible line; the tile layer is left unchanged.
     */
    private void clearCellsFrom(int col, int row) {
        for(int i = row; i < this.visibleColumns; ++i) {
            this.grid[col][i] = 0;
        }

    }

    // each color owns six consecutive tile indices
    private static int colorGroup(int code) {
        // Maps a tile index to its color 1..5: 1-6 give 1, 7-12 give 2, and so on up to 25-30,
        // which give 5; 0 or anything above 30 gives 0. The overlapping bounds resolve by order,
        // so 6 gives 1 and 12 gives 2. Example: 8, the second frame of group 2, gives 2.
        int group = 0;
        if(code > 0 && code <= 6) {
            group = 1;
        } else if(code >= 6 && code <= 12) {
            group = 2;
        } else if(code >= 12 && code <= 18) {
            group = 3;
        } else if(code >= 18 && code <= 24) {
            group = 4;
        } else if(code >= 24 && code <= 30) {
            group = 5;
        }

        return group;
    }

    /**
     * Turns a zero-based ball type into the first tile of its block: type 0 gives 1 and type 2
     * gives 13, so ball type n matches pattern value n + 1 from pickCellValue.
     */
    private static int colorToValue(int num) {
        return 6 * num + 1;
    }

    private void returnToMenu() {
        // Callers set director.state first to choose which menu the director shows.
        this.director.updateToggles();
        this.director.show(this.director);
    }

    /**
     * Raises easyProgress and midlet.currentLevel by one while below 50 and marks every level up
     * to the new progress unlocked. It saves through LevelRecord only when some mode's progress is
     * ahead of the stored record.
     */
    private void advanceLevel() {
        System.out.println("------------------NEXT-------------------");
        if(GameController.easyProgress < 50) {
            ++this.midlet.currentLevel;
            ++GameController.easyProgress;
        }

        // Sets indices below easyProgress: with easyProgress 4, indices 0 to 3 become true.
        for(int i = 0; i < GameController.easyProgress; ++i) {
            levelUnlocked[i] = true;
        }

        if(LevelRecord.easyLevel < GameController.easyProgress || LevelRecord.hardLevel < GameController.hardProgress || LevelRecord.survivalLevel < GameController.survivalProgress) {
            LevelRecord.save(GameController.easyProgress, GameController.hardProgress, GameController.survivalProgress, GameController.soundOn, GameController.vibrationOn);
        }

        System.out.println("NO. of RMS in GAME PLAY CANVAS**********" + GameController.easyProgress);
    }

    /**
     * In play, the press is stored for the pause-button test in paint and passed to the shooter
     * unless a ball is flying. In every menu state it goes to handlePointer. The ad hit tests then
     * use the panelTop/panelBottom values set by the last paint.
     */
    public final void pointerPressed(int x, int y) {
        if (this.gameState == 1) {
            this.pointerX = x;
            this.pointerY = y;
            if (!this.shooter.ballFlying) {
                this.shooter.pointerPressed(x, y);
            }
        } else if (this.gameState == 2) {
            this.director.menuScreens.handlePointer(x, y);
        } else if (this.gameState == 3) {
            this.director.menuScreens.handlePointer(x, y);
        } else if (this.gameState == 4) {
            this.director.menuScreens.handlePointer(x, y);
        } else if (this.gameState == 5) {
            this.director.menuScreens.handlePointer(x, y);
        } else if (this.gameState == 6) {
            this.director.menuScreens.handlePointer(x, y);
        } else if (this.gameState == 7) {
            this.director.menuScreens.handlePointer(x, y);
        } else if (this.gameState == 8) {
            this.director.menuScreens.handlePointer(x, y);
        }

        if (AdBanner.isEnabled()) {
            // Top banner area, centred on the screen width and running down from panelTop by its
            // height, with exclusive bounds. The bottom banner is tested only outside play.
            if (x > this.getWidth() / 2 - AdBanner.topWidth() / 2 && x < this.getWidth() / 2 + AdBanner.topWidth() / 2 && y > this.panelTop && y < this.panelTop + AdBanner.topHeight()) {
                AdBanner.setTopPressed(true);
            } else if (x > this.getWidth() / 2 - AdBanner.bottomWidth() / 2 && x < this.getWidth() / 2 + AdBanner.bottomWidth() / 2 && y > this.panelBottom - AdBanner.bottomHeight() && y < this.panelBottom && this.gameState != 1) {
                AdBanner.setBottomPressed(true);
            }
        }

        this.repaint();
    }

    /**
     * Dragging aims only while in play and while the ball is idle.
     */
    public final void pointerDragged(int x, int y) {
        if (this.gameState == 1) {
            if (!this.shooter.ballFlying) {
                this.shooter.pointerDragged(x, y);
            }
        }

        this.repaint();
    }

    /**
     * The selected label is read from the menu screens before activateSelection is called with the
     * release point; "N/A" means nothing was chosen.
     */
    public final void pointerReleased(int x, int y) {
        String label;
        if (this.gameState == 1) {
            // In play the release always goes to the shooter, even while a ball is flying.
            this.shooter.pointerReleased(x, y);
            // pauseRequested was set by paint during the press. The timer is stopped so no ticks
            // run while paused.
            if (this.pauseRequested) {
                this.pauseRequested = false;
                this.gameState = 2;
                this.stopTimer();
            }
        } else if (this.gameState == 2) {
            label = this.director.menuScreens.getSelectedLabel();
            if (!label.equals("N/A")) {
                if (label.equals("sound")) {
                    // Turning sound on plays a tap at once, and turning vibration on vibrates for
                    // 100 at once; turning either off only swaps the button images.
                    if (GameController.soundOn) {
                        GameController.soundOn = false;
                        this.director.menuScreens.setItemImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected);
                    } else {
                        GameController.soundOn = true;
                        this.soundPlayer.playTap(1);
                        this.director.menuScreens.setItemImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected);
                    }
                } else if (label.equals("vib")) {
                    if (GameController.vibrationOn) {
                        GameController.vibrationOn = false;
                        this.director.menuScreens.setItemImages("vib", Assets.vibrationOffButtonSelected, Assets.vibrationOffButtonUnselected);
                    } else {
                        GameController.vibrationOn = true;
                        this.midlet.display.vibrate(100);
                        this.director.menuScreens.setItemImages("vib", Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected);
                    }
                } else if (label.equals("resume")) {
                    this.pauseRequested = false;
                    this.gameState = 1;
                    this.startTimer();
                } else if (label.equals("levels")) {
                    this.director.state = this.director.levelGridState;
                    this.returnToMenu();
                }
            }

            this.director.menuScreens.activateSelection(x, y);
        } else if (this.gameState == 4) {
            System.out.println("--------Game Canvas Pointer Released-----");
            label = this.director.menuScreens.getSelectedLabel();
            if (!label.equals("N/A")) {
                System.out.println("------------111111111111111111111111-----------");
                if (label.equals("next")) {
                    this.restartGame();
                    // && binds tighter than ||, so a ready fallback alone is enough, even with the
                    // banner off. Either way the board has been reset and the state becomes 7.
                    if (AdBanner.isEnabled() && AdBanner.isInterstitialReady() || AdBanner.isFallbackReady()) {
                        AdBanner.showInterstitial(this);
                        System.out.println("GamePlayCanvas.pointerReleased()>>>>>>");
                        this.gameState = 7;
                    } else {
                        this.midlet.setScreen(this);
                        this.gameState = 7;
                    }
                } else if (label.equals("levels")) {
                    this.director.state = this.director.levelGridState;
                    this.returnToMenu();
                }
            }

            this.director.menuScreens.activateSelection(x, y);
        } else if (this.gameState == 5) {
            System.out.println("---Level Fail POinter Released---------");
            label = this.director.menuScreens.getSelectedLabel();
            if (!label.equals("N/A")) {
                if (label.equals("replay")) {
                    // The same precedence applies here. Replay resets the board whether or not an
                    // ad is shown.
                    if (AdBanner.isEnabled() && AdBanner.isInterstitialReady() || AdBanner.isFallbackReady()) {
                        AdBanner.showInterstitial(this);
                    }

                    this.restartGame();
                } else if (label.equals("levels")) {
                    this.director.state = this.director.levelGridState;
                    this.returnToMenu();
                }
            }

            this.director.menuScreens.activateSelection(x, y);
        } else if (this.gameState == 6) {
            label = this.director.menuScreens.getSelectedLabel();
            if (!label.equals("N/A")) {
                if (label.equals("replay")) {
                    System.out.println("*************REPLAY**************");
                    if (AdBanner.isEnabled() && AdBanner.isInterstitialReady() || AdBanner.isFallbackReady()) {
                        AdBanner.showInterstitial(this);
                        this.restartGame();
                    } else {
                        this.midlet.setScreen(this);
                        this.restartGame();
                    }
                } else if (label.equals("mainmenu")) {
                    this.director.state = this.director.mainMenuState;
                    this.returnToMenu();
                }
            }

            this.director.menuScreens.activateSelection(x, y);
        } else if (this.gameState == 7) {
            label = this.director.menuScreens.getSelectedLabel();
            // "ok" resets the board and starts ticking; startTimer does nothing if a timer is
            // already held.
            if (!label.equals("N/A") && label.equals("ok")) {
                this.restartGame();
                this.startTimer();
            }

            this.director.menuScreens.activateSelection(x, y);
        } else if (this.gameState == 8) {
            label = this.director.menuScreens.getSelectedLabel();
            // "yes" resets easy progress to level 1, sets the first target back to 100, saves, and
            // locks every level except the first; "yes" and "no" both return to the level grid.
            if (label.equals("yes")) {
                LevelRecord.easyLevel = 1;
                GameController.easyProgress = 1;
                this.midlet.currentLevel = 1;
                AppConfig.easyTargetScores[0] = 100;
                LevelRecord.save(GameController.easyProgress, GameController.hardProgress, GameController.survivalProgress, GameController.soundOn, GameController.vibrationOn);

                for(int i = 1; i < levelUnlocked.length; ++i) {
                    levelUnlocked[i] = false;
                }

                this.director.state = this.director.levelGridState;
                this.returnToMenu();
            } else if (label.equals("no")) {
                this.director.state = this.director.levelGridState;
                this.returnToMenu();
            }

            this.director.menuScreens.activateSelection(x, y);
        }

        GameController.updateAdState();
        // The pointer is moved off screen so that the next paint neither highlights nor requests
        // the pause button.
        this.pointerX = -10;
        this.pointerY = -10;
        this.repaint();
    }

    private void stopTimer() {
        // A second call finds timer null and does nothing.
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    public final void refresh() {
        this.repaint();
    }

    /**
     * Schedules GameTimerTask every 10 ms after a 10 ms delay. A new Timer is created only when
     * none is held, so at most one exists.
     */
    private void startTimer() {
        if(this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameTimerTask(this), 10L, 10L);
        }

    }

    protected final void showNotify() {
        // Ticking resumes only in play; the menu states stay still until the player acts. It also
        // clears GameController.paused and restarts the director's timer when ads are on.
        if(this.gameState == 1) {
            this.startTimer();
        }

        GameController.paused = false;
        if(AdBanner.isEnabled()) {
            this.director.startTimer();
        }
    }

    protected final void hideNotify() {
        // Leaving the screen during play stops ticks and moves to the pause panel, so play
        // continues only after "resume".
        if(this.gameState == 1) {
            this.stopTimer();
            this.gameState = 2;
        }

        GameController.paused = true;
        if(AdBanner.isEnabled()){
            this.director.stopTimer();
        }

    }

    /**
     * Key presses only trigger a repaint.
     */
    public final void keyPressed(int keyCode) {
        this.repaint();
    }
}
