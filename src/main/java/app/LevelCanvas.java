/*
 * Runs one hard-mode level of a path-based tile shooting game on a full-screen canvas. A layout
 * table chosen from the current hard progress defines an ordered chain of board cells. New tiles
 * enter at the start of the chain and push older ones along it, and the player fires tiles from a
 * Shooter into the chain. In state 1, paint does both drawing and game stepping: it counts frames
 * to re-pick tile frames and to spawn tiles, then calls checkCollision, whose hits lead to
 * collectMatches, syncBoard and addScore. The grid array and the TiledLayer are kept equal and
 * share the path coordinates pathX/pathY, and startLevel must run before state 1 is painted
 * because it creates the board, the layout, the path and the shooter in that order. Other state
 * values hand drawing and touches to the host's menu screens, and pointerReleased acts on whatever
 * those screens selected.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AdBanner;

public final class LevelCanvas extends Canvas {
    private StartMidlet midlet;
    /**
     * Screen size, read only in the constructor after full-screen mode is set; every layout value
     * in startLevel is derived from these two numbers.
     */
    private int canvasWidth, canvasHeight;
    /**
     * Draws the tiles. Each write to grid[x][y] is followed by setCell on the same cell so that
     * the two agree, and settleBoard reads frame values back from here.
     */
    private TiledLayer board;
    /**
     * Tile index per cell, indexed [horizontal][vertical]. 0 is empty, and 1 to 30 select a frame
     * of the sheet, six consecutive frames for each of five tiers (see firstTile and tierOf).
     */
    private int[][] grid;
    private Timer timer;
    /**
     * counter and clock both count paint calls in state 1. counter triggers settleBoard every 50
     * paints, and clock triggers an automatic spawnBall once it reaches clockDelay.
     */
    private int counter = 0;
    private int clock = 1;
    /**
     * Successful three-tile matches since a power ball was last granted; checkCollision grants one
     * when this reaches five and resets it to 0.
     */
    private int matchCount = 0;
    /**
     * Layout chosen by initBoard, indexed [vertical][horizontal]. A cell holding n is the n-th
     * step of the path, and buildPath orders cells by these numbers.
     */
    private int[][] levelLayout;

    private Shooter shooter;
    /**
     * Pixels kept below the board for the shooter. centerY sits this far above the bottom edge,
     * and the vertical cell count is computed from the height that remains.
     */
    private int bottomMargin = 60;
    private int boardX;
    /**
     * Top of the board in pixels. startLevel sets it to 45 when the banner is enabled and to 5
     * otherwise, and rowAt, the blast positions and the off-top test in checkCollision all measure
     * from it.
     */
    private int boardY = 5;
    private int centerX, centerY;
    /**
     * Number of paints between automatic spawns while no shot is in flight.
     */
    private int clockDelay = 900;
    public int score;
    /**
     * Last press position during play. -10 lies outside the screen and means no press;
     * pointerReleased restores it so that paint stops highlighting the pause button.
     */
    private int pointerX = -10;
    private int pointerY = -10;

    /**
     * Cells picked for removal, stored as strings "x,y" and parsed back into integers before the
     * cells are cleared.
     */
    private Vector matchedCells = new Vector();
    private Vector removedCells = new Vector();

    /**
     * Screen code shared by paint and the pointer handlers: 1 playing, 2 pause menu, 4 level won,
     * 5 level failed, 6 all levels completed, and 7 and 8 drawn by paintOk and paintConfirm. 3 is
     * only handled on presses.
     */
    public int state = 0;
    /**
     * Set by paint while the held pointer lies on the pause button; pointerReleased then switches
     * to the pause state.
     */
    private boolean menuRequested = false;
    private GameController host;
    SoundPlayer audio;
    /**
     * Vertical bounds handed to AdBanner.setLayout. paint sets them for each state, and
     * pointerPressed hit-tests the banners against the values from the last paint.
     */
    private int panelTop = 0;
    private int panelBottom = 0;
    /**
     * One unlock flag per hard level, with index 0 for level 1. It is static, so all instances
     * share it, and each constructor call replaces it.
     */
    public static boolean[] levelUnlocked;
    public boolean isRunning = false;
    /**
     * Path cells as "x,y" strings in step order, reused across levels and emptied on each rebuild.
     */
    private Vector path = null;
    /**
     * Step i of the path sits at cell (pathX[i], pathY[i]). The length is the number of layout
     * cells found, and the spawn and insert loops index up to the band's path length minus one in
     * these arrays.
     */
    private int[] pathX;
    private int[] pathY;
    private int ballsOnPath;  // number of objects currently on the path
    /**
     * Blast animations for the last removal, one per cleared cell. paint renders every element,
     * and the removal code fills every slot before paint can see the array.
     */
    private BlastEffect[] effects;
    /**
     * Created on first use by rollDie.
     */
    private Random rng;

    /**
     * Sets full-screen mode before reading the size, so the stored dimensions cover the full
     * screen. No level is built here; startLevel must run before state 1 is painted.
     */
    public LevelCanvas(StartMidlet midlet, GameController host) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.host = host;
        canvasWidth = getWidth();
        canvasHeight = getHeight();

       audio = new SoundPlayer(host);

        // Every construction starts the unlock table over with only the first level open.
        levelUnlocked = new boolean[50];
        levelUnlocked[0] = true;
        for (int i = 1; i < levelUnlocked.length; i++) {
            levelUnlocked[i] = false;
        }
    }

    /**
     * visibleCols is the number of horizontal cells used for centring and hit-testing, and lastCol
     * equals col, the vertical cell count. rowAt and the end-of-board test in checkCollision use
     * lastCol as their limit.
     */
    private int visibleCols;
    private int lastCol;

    /**
     * Clears grid and board, picks the layout table for the current band of hard progress (the ad
     * variant when the banner is enabled), then seeds random tiles in the top line where the
     * layout marks step 1. It needs board, rows and col from startLevel, and buildPath depends on
     * the levelLayout it chooses.
     */
    private void initBoard() {
        // A new array on each call, so every cell starts at 0; the loop also writes 0 to each
        // board cell.
        grid = new int[rows][col];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < col; j++) {
                grid[i][j] = 0;
                board.setCell(i, j, grid[i][j]);
            }
        }
        // Bands of five levels: progress 1–5 uses table 1, 6–10 uses table 2, and so on up to
        // 46–50 with table 10. Any value of 5 or less, including 0, takes the first branch, and a
        // value above 50 matches no branch and leaves the previous table in place.
        if (GameController.hardProgress <= 5) {
            if (AdBanner.isEnabled()) {
                levelLayout = LookupTables.layout1Ad;
            } else {
                levelLayout = LookupTables.layout1;
            }
        } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
            if (AdBanner.isEnabled()) {
                levelLayout = LookupTables.layout2Ad;
            } else {
                levelLayout = LookupTables.layout2;
            }
        } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
            if (AdBanner.isEnabled()) {
                levelLayout = LookupTables.layout3Ad;
            } else {
                levelLayout = LookupTables.layout3;
            }
        } else if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
          if (AdBanner.isEnabled()) {
              levelLayout = LookupTables.layout4Ad;
            } else {
                levelLayout = LookupTables.layout4;
            }
        } else if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
          if (AdBanner.isEnabled()) {
              levelLayout = LookupTables.layout5Ad;
            } else {
                levelLayout = LookupTables.layout5;
            }
        } else if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
          if (AdBanner.isEnabled()) {
              levelLayout = LookupTables.layout6Ad;
            } else {
                levelLayout = LookupTables.layout6;
            }
        } else if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
          if (AdBanner.isEnabled()) {
              levelLayout = LookupTables.layout7Ad;
            } else {
                levelLayout = LookupTables.layout7;
            }
          } else if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
            if (AdBanner.isEnabled()) {
                levelLayout = LookupTables.layout8Ad;
              } else {
                  levelLayout = LookupTables.layout8;
              }
          } else if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
            if (AdBanner.isEnabled()) {
                levelLayout = LookupTables.layout9Ad;
              } else {
                  levelLayout = LookupTables.layout9;
              }
          } else if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
            if (AdBanner.isEnabled()) {
                levelLayout = LookupTables.layout10Ad;
              } else {
                  levelLayout = LookupTables.layout10;
              }
          }

        // Only the top line (vertical index 0) can start filled. A cell there whose layout value
        // is 1 gets the first frame of a random tier; for example, a roll of 3 gives firstTile(3)
        // = 13.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < col; j++) {
                if (j == 0 && levelLayout[j][i] == 1) {
                    grid[i][j] = firstTile(rollDie());
                } else {
                    grid[i][j] = 0;
                }
            }
        }

        // Copies the seeded tiles to the board; empty cells were already cleared by the first
        // loop.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < col; j++) {
                if (grid[i][j] != 0) {
                    board.setCell(i, j, grid[i][j]);
                }
            }
        }
        board.setPosition(boardX, boardY);
    }

    /**
     * Prepares a fresh level for the current hard progress. It sets the board top, sizes the grid
     * from the screen, creates a new TiledLayer and Shooter, resets score and counters, builds
     * board and path, and feeds four tiles in. The order matters: initBoard writes into the new
     * board and picks levelLayout, buildPath reads that layout, and spawnBall needs pathX and
     * pathY.
     */
    private void startLevel() {
        // With the banner enabled, the board moves down to 45 and the band's path length is
        // overwritten by its ad variant. That assignment goes to a static field, so it stays in
        // place for later levels of the same band.
        if (GameController.hardProgress <= 5) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength1 = LookupTables.pathLength1Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength2 = LookupTables.pathLength2Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength3 = LookupTables.pathLength3Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength4 = LookupTables.pathLength4Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength5 = LookupTables.pathLength5Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength6 = LookupTables.pathLength6Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
            if (AdBanner.isEnabled()) {
                boardY = 45;
                LookupTables.pathLength7 = LookupTables.pathLength7Ad;
            } else {
                boardY = 5;
            }
        } else if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
          if (AdBanner.isEnabled()) {
              boardY = 45;
              LookupTables.pathLength8 = LookupTables.pathLength8Ad;
          } else {
              boardY = 5;
          }
        } else if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
          if (AdBanner.isEnabled()) {
              boardY = 45;
              LookupTables.pathLength9 = LookupTables.pathLength9Ad;
          } else {
              boardY = 5;
          }
        } else if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
          if (AdBanner.isEnabled()) {
              boardY = 45;
              LookupTables.pathLength10 = LookupTables.pathLength10Ad;
          } else {
              boardY = 5;
          }
      }

        // Vertical cell count: the height between boardY and the bottom margin divided by the cell
        // height, minus one. For example, a 320-pixel canvas with 30-pixel cells and boardY 5
        // gives (320 - 60 - 5) / 30 = 8, then 7, and lastCol takes the same value.
        col = (canvasHeight - bottomMargin - boardY) / Assets.cellHeight;
        lastCol = col = col - 1;
        System.out.println("Hard Mode Max Column " + col);

        // Horizontal cell count. One extra cell is added when the leftover width exceeds three
        // quarters of a cell: a 240-pixel canvas with 35-pixel cells gives 6 with 30 left over,
        // and 30 > 26, so the board gets 7 cells that overhang the screen slightly.
        rows = visibleCols = canvasWidth / Assets.cellWidth;

        int remainCols = canvasWidth % Assets.cellWidth;
        if (remainCols > 3 * Assets.cellWidth / 4) {
            rows = ++visibleCols;
        }
        System.out.println("Hard Total  Row    " + rows);
        System.out.println("Hard Total  col    " + col);
        // The shooter is anchored at the horizontal centre, bottomMargin pixels above the bottom
        // edge.
        centerX = canvasWidth / 2;
        centerY = canvasHeight - bottomMargin;

        // Centres the grid horizontally. With 7 cells of 35 pixels on a 240-pixel canvas, boardX =
        // 120 - 122 = -2, so the board starts just past the left edge.
        boardX = canvasWidth / 2 - (visibleCols * Assets.cellWidth) / 2;

        if (board != null) {
            board = null;
        }
        // The sheet holds 30 equal frames in one strip, so a tile is one thirtieth of its width
        // and its full height. TiledLayer takes the horizontal count first, which is rows here.
        board = new TiledLayer(rows, col, Assets.mummiesSheet, Assets.mummiesSheet.getWidth() / 30, Assets.mummiesSheet.getHeight());
        if (shooter != null) {
            shooter = null;
        }
        // A new Shooter for each level, so no ball from the previous level stays in flight.
        shooter = new Shooter(this, host, canvasWidth, canvasHeight, Assets.handle, Assets.slingshot, centerX, centerY);
        state = 1;
        matchCount = 0;
        if (effects != null && effects.length > 0) {
            for (int i = 0; i < effects.length; i++) {
                effects[i] = null;
            }
        }
        effects = null;
        menuRequested = false;
        // Lets paint draw the path guide image again for the new level.
        GamePlayCanvas.hintShown = false;
        initBoard();
        // clock restarts at 0, so the first automatic spawn comes clockDelay paints after the
        // level starts.
        ballsOnPath = 0;
        clock = 0;
        buildPath();
        state = 1;
        menuRequested = false;
        shooter.setPowerBall(false);
        host.menuScreens.refreshToggles();
        score = 0;
        pointerX = -10;
        pointerY = -10;
        // Four spawns place random tiles on the first four path steps. Each call pushes the
        // earlier tiles one step along, so the first tile fed ends up on step 3.
        spawnBall();
        spawnBall();
        spawnBall();
        spawnBall();
    }

    /**
     * Index of a tier's first frame in the 30-frame sheet: tier 1 gives 1, tier 2 gives 7, and
     * tier 5 gives 25. Tier 0 means empty and returns 0. Together with tierOf, it resets a moving
     * tile to its tier's first frame.
     */
    private static int firstTile(int tier) {
        if (tier == 0) {
            return 0;
        }
        return 6 * (tier - 1) + 1;
    }

    /**
     * Random tier from 1 to 5. nextInt(5) gives 0 to 4, and 0 is mapped to 5, so each tier has a
     * one-in-five chance.
     */
    private int rollDie() {
        if (rng == null) {
            rng = new Random();
        }
        int val = rng.nextInt(5);
        if (val == 0) {
            val = 5;
        }
        System.out.println("Random no" + val);
        return val;
    }

    /**
     * In state 1, draws one frame and runs the game step: it counts frames for settleBoard and
     * automatic spawns, draws board, score, pause button, shooter and blasts, then tests the ball
     * for a hit. Other states hand drawing to the host's menu screens and set the banner bounds.
     * Banners are drawn last so that they sit on top.
     */
    protected final void paint(Graphics g) {
        if (state == 1) {
            panelTop = 5;
            counter++;
            clock++;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, canvasWidth, canvasHeight);

            if (Assets.background != null) {
                g.drawImage(Assets.background, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // Draws the path guide image for the current band until the hint flag is set. With the
            // banner enabled, each band uses its own vertical offset, and two bands also shift the
            // image horizontally.
            if (!GamePlayCanvas.hintShown) {
                if (GameController.hardProgress <= 5) {
                    if (AdBanner.isEnabled()) {
                        g.drawImage(Assets.pathHard1, canvasWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(Assets.pathHard1, canvasWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    }
                } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
                    if (AdBanner.isEnabled()) {
                        g.drawImage(Assets.pathHard2, canvasWidth / 2, -20, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(Assets.pathHard2, canvasWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    }
                } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
                    if (AdBanner.isEnabled()) {
                        g.drawImage(Assets.pathHard3, canvasWidth / 2, -40, Graphics.TOP | Graphics.HCENTER);
                    } else {
                        g.drawImage(Assets.pathHard3, canvasWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    }
                } else  if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard4, canvasWidth / 2 + 10 , -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard4, canvasWidth / 2 + 10, 0, Graphics.TOP | Graphics.HCENTER);
                  }
                } else  if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard5, canvasWidth / 2  , -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard5, canvasWidth / 2 , 0, Graphics.TOP | Graphics.HCENTER);
                  }
                } else  if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard6, canvasWidth / 2 , -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard6, canvasWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                  }
                } else  if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard7, canvasWidth / 2 , -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard7, canvasWidth / 2 , 0, Graphics.TOP | Graphics.HCENTER);
                  }
                } else  if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard8, canvasWidth / 2 - 20 , -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard8, canvasWidth / 2 - 20, 0, Graphics.TOP | Graphics.HCENTER);
                  }
                } else  if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard9, canvasWidth / 2 , -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard9, canvasWidth / 2 , 0, Graphics.TOP | Graphics.HCENTER);
                  }
                } else  if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
                  if (AdBanner.isEnabled()) {
                      g.drawImage(Assets.pathHard10, canvasWidth / 2, -40, Graphics.TOP | Graphics.HCENTER);
                  } else {
                      g.drawImage(Assets.pathHard10, canvasWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                  }
              }
            }

            board.paint(g);
            // Every 50 paints, settleBoard re-picks the tile frames.
            if (counter >= 50) {
                counter = 0;
                settleBoard();
            }
            // After clockDelay paints a tile is fed in, but only when no shot is in flight.
            // Otherwise clock has already been reset, so that spawn waits a further full delay.
            if (clock >= clockDelay) {
                clock = 0;
                if (!shooter.ballFlying) {
                    spawnBall();
                }
            }
            g.setFont(AppConfig.largeFont);
            g.setColor(0);
            g.drawString("" + score, canvasWidth / 2, canvasHeight - AppConfig.largeFont.getHeight(), Graphics.TOP | Graphics.HCENTER);

            // Tests the pause button against the last pressed position. This only arms
            // menuRequested; the switch to the pause state happens on release.
            if (pointerX > canvasWidth - Assets.pauseButtonSelected.getWidth() && pointerX < canvasWidth && pointerY > canvasHeight - Assets.pauseButtonSelected.getHeight() && pointerY < canvasHeight) {
                menuRequested = true;
                g.drawImage(Assets.pauseButtonSelected, canvasWidth - Assets.pauseButtonSelected.getWidth(), canvasHeight - Assets.pauseButtonSelected.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(Assets.pauseButton, canvasWidth - Assets.pauseButtonSelected.getWidth(), canvasHeight - Assets.pauseButtonSelected.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            shooter.paint(g);
            // effects is rebuilt by clearColumn and collectMatches, which fill every slot, and
            // startLevel nulls it.
            if (effects != null && effects.length > 0) {
                for (int i = 0; i < effects.length; i++) {
                    effects[i].render(g);
                }
            }
            // Hit detection runs after drawing, so grid changes caused by a hit show on the next
            // frame.
            checkCollision();

        } else if (state == 2) {
            // Each menu state sets its own banner bounds before the menu screen draws.
            panelTop = 40;
            panelBottom = getHeight() - 80;
            host.menuScreens.paintPause(g);
        } else if (state == 4) {
            panelTop = getWidth() / 2 + 35;
            panelBottom = getHeight() - 10;
            host.menuScreens.paintWin(g);

        } else if (state == 5) {
            panelTop = getWidth() / 2 + 40;
            panelBottom = getHeight() - 10;
            host.menuScreens.paintFailed(g);

        } else if (state == 6) {
            panelTop = getWidth() / 2 + 35;
            panelBottom = getHeight() - 10;
            host.menuScreens.paintAllCompleted(g);

        } else if (state == 7) {
            panelTop = getWidth() / 2 - 40;
            panelBottom = getHeight() - 75;
            host.menuScreens.paintOk(g);

        } else if (state == 8) {
            panelTop = getWidth() / 2 - 40;
            panelBottom = getHeight() - 75;
            host.menuScreens.paintConfirm(g);

        }

        // With the banner on, its layout is recomputed every frame from the current panel bounds;
        // the bottom banner is only drawn outside play.
        if (AdBanner.isEnabled()) {

            AdBanner.setLayout(getWidth(), getHeight(), panelTop, panelBottom);
            GameController.clampAdSize();
            AdBanner.drawTop(g);

            if (state != 1) {
                AdBanner.drawBottom(g);
            }
        }
    }

    /**
     * rows holds the horizontal cell count (the TiledLayer's column count) and col the vertical
     * count; startLevel sets both.
     */
    private int col, rows;

    /**
     * Turns the numbered layout into an ordered list of cells. For each step number from 1 to the
     * band's path length, it scans the layout line by line and appends every cell holding that
     * number. Cells holding 0 or a number above the path length are skipped, and a number found
     * twice yields two entries.
     */
    private void buildPath() {
        if (path == null) {
            path = new Vector();
        } else {
            path.removeAllElements();
        }

        System.out.println("Row " + rows);
        System.out.println("col " + col);
        System.out.println("levelArray.length " + levelLayout.length);
        System.out.println("levelArray[0].length" + levelLayout[0].length);

        if (GameController.hardProgress <= 5) {
            for (int i = 1; i <= LookupTables.pathLength1; i++) {
                for (int j = 0; j < col; j++) {
                    for (int k = 0; k < rows; k++) {
                        // levelLayout is indexed [vertical][horizontal], so the stored pair is
                        // written horizontal first to match grid's order.
                        if (levelLayout[j][k] == i) {
                            path.addElement(k + "," + j);
                        }
                    }
                }
            }
        } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
            for (int i = 1; i <= LookupTables.pathLength2; i++) {
                for (int j = 0; j < col; j++) {
                    for (int k = 0; k < rows; k++) {
                        if (levelLayout[j][k] == i) {
                            path.addElement(k + "," + j);
                        }
                    }
                }
            }
        } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
            for (int i = 1; i <= LookupTables.pathLength3; i++) {
                for (int j = 0; j < col; j++) {
                    for (int k = 0; k < rows; k++) {
                        if (levelLayout[j][k] == i) {
                            path.addElement(k + "," + j);
                        }
                    }
                }
            }
        } else  if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
              for (int i = 1; i <= LookupTables.pathLength4; i++) {
                  for (int j = 0; j < col; j++) {
                      for (int k = 0; k < rows; k++) {
                          if (levelLayout[j][k] == i) {
                              path.addElement(k + "," + j);
                          }
                      }
                  }
              }
        } else  if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
            for (int i = 1; i <= LookupTables.pathLength5; i++) {
                for (int j = 0; j < col; j++) {
                    for (int k = 0; k < rows; k++) {
                        if (levelLayout[j][k] == i) {
                            path.addElement(k + "," + j);
                        }
                    }
                }
            }
        } else  if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
          for (int i = 1; i <= LookupTables.pathLength6; i++) {
              for (int j = 0; j < col; j++) {
                  for (int k = 0; k < rows; k++) {
                      if (levelLayout[j][k] == i) {
                          path.addElement(k + "," + j);
                      }
                  }
              }
          }
        } else  if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
          for (int i = 1; i <= LookupTables.pathLength7; i++) {
              for (int j = 0; j < col; j++) {
                  for (int k = 0; k < rows; k++) {
                      if (levelLayout[j][k] == i) {
                          path.addElement(k + "," + j);
                      }
                  }
              }
          }
        } else  if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
          for (int i = 1; i <= LookupTables.pathLength8; i++) {
              for (int j = 0; j < col; j++) {
                  for (int k = 0; k < rows; k++) {
                      if (levelLayout[j][k] == i) {
                          path.addElement(k + "," + j);
                      }
                  }
              }
          }
        } else  if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
          for (int i = 1; i <= LookupTables.pathLength9; i++) {
              for (int j = 0; j < col; j++) {
                  for (int k = 0; k < rows; k++) {
                      if (levelLayout[j][k] == i) {
                          path.addElement(k + "," + j);
                      }
                  }
              }
          }
        } else  if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
          for (int i = 1; i <= LookupTables.pathLength10; i++) {
              for (int j = 0; j < col; j++) {
                  for (int k = 0; k < rows; k++) {
                      if (levelLayout[j][k] == i) {
                          path.addElement(k + "," + j);
                      }
                  }
              }
          }
        }

        System.out.println("vPath>>11111" + path);
        System.out.println("vPath>>size" + path.size());
        // Parses the strings back into the parallel arrays; for example, the entry "3,0" becomes
        // pathX = 3 and pathY = 0.
        pathX = new int[path.size()];
        pathY = new int[path.size()];
        for (int i = 0; i < path.size(); i++) {
            String t = path.elementAt(i).toString();
            pathX[i] = Integer.parseInt(t.substring(0, t.indexOf(",")));
            pathY[i] = Integer.parseInt(t.substring(t.indexOf(",") + 1, t.length()));
        }
        System.out.println("pathRR" + pathX.length);
        System.out.println("pathCC" + pathY.length);
    }

    /**
     * Path length of the current band. Each spawnBall refreshes it, and checkCollision reads it
     * for its full-path test.
     */
    private int pathLength;

    /**
     * Feeds one random tile onto path step 0 after moving every tile one step further along, or
     * fails the level when the path is already full. It then re-picks frames at once.
     */
    private synchronized void spawnBall() {
      
    	if (GameController.hardProgress <= 5) {
        pathLength = LookupTables.pathLength1;
      } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
        pathLength = LookupTables.pathLength2;
      } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
        pathLength = LookupTables.pathLength3;
      } else if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
        pathLength = LookupTables.pathLength4;
      } else if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
        pathLength = LookupTables.pathLength5;
      } else if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
        pathLength = LookupTables.pathLength6;
      } else if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
        pathLength = LookupTables.pathLength7;
      } else if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
        pathLength = LookupTables.pathLength8;
      } else if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
        pathLength = LookupTables.pathLength9;
      } else if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
        pathLength = LookupTables.pathLength10;
      }
      System.out.println("pathLength>> " + pathLength);
      System.out.println("object counter " + ballsOnPath);


      // Capacity check: with a path length of 20, a spawn is allowed while fewer than 19 tiles are
      // counted, and at 19 the level ends instead.
      if (ballsOnPath < (pathLength - 1)) {
            ballsOnPath++;
            if (ballsOnPath > 0) {
                // Walks backwards from the last step, so each cell copies its predecessor before
                // that predecessor is overwritten. A moved tile is reset to its tier's first
                // frame, so frame 10 (tier 2) becomes 7. Whatever sat on the last step is
                // overwritten.
                for (int i = pathLength - 1; i > 0; i--) {
                    grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                    board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                }
                // Step 0 always receives a new random tier after the shift, whether or not it was
                // empty.
                int newIdx = firstTile(rollDie());
                grid[pathX[0]][pathY[0]] = newIdx;
                board.setCell(pathX[0], pathY[0], newIdx);
            }
        } else {
            endLevel();
        }

        // Re-picks frames immediately, so moved tiles do not keep their first frame until the next
        // 50-paint tick.
        settleBoard();
    }

    /**
     * Fails the level. It clears the board, rebuilds the path from the unchanged layout, switches
     * to state 5 and asks the host to vibrate. It is reached from a full path on spawn, from a hit
     * at the bottom of the board and from a full path after an insert.
     */
    private void endLevel() {
        initBoard();
        buildPath();
        state = 5;
        host.vibrate(400);
    }

    /**
     * Runs once per playing frame. When a flying ball touches a filled board cell, it maps the
     * ball position to a cell and snaps it to that path step or an adjacent one. It then drops the
     * tile in, inserts it and looks for matches, or, for ball type 5, clears a whole line.
     * Afterwards it reloads the shooter and decides whether the next shot is a power ball.
     */
    private synchronized void checkCollision() {
        // check collision with board object
        if (shooter.ballFlying && shooter.getBall().collidesWith(board, true)) {
            if (GameController.soundOn) {
                audio.playAdd(1);
              }
              if (GameController.vibrationOn) {
                host.vibrate(200);
              }

            // The ball's layer position is its top-left corner; it is moved up 4 pixels before
            // conversion to a cell.
            int colX = shooter.getBall().getX();
            int colY = shooter.getBall().getY();
            System.out.println("col XX  " + colX);
            System.out.println("col YY  " + colY);
            colY = colY - 4;
            // rowIdx receives the horizontal index and columnIdx the vertical one, matching grid's
            // [horizontal][vertical] order.
            int rowIdx = columnAt(colX);
            int columnIdx = rowAt(colY);
            System.out.println("Row Index  " + rowIdx);
            System.out.println("Col Index  " + columnIdx);
            boolean found = false;
            int pos = -1;
            int temp = 0;
            // First choice is the hit cell itself when it lies on the path; pos becomes its step
            // number.
            while (temp < pathX.length) {
                if (rowIdx == pathX[temp] && columnIdx == pathY[temp]) {
                    found = true;
                    pos = temp;
                    rowIdx = pathX[temp];
                    columnIdx = pathY[temp];
                    System.out.println("c 111111111111111");
                    break;
                }
                temp++;
            }
            int k;
            if (!found) {

                // Otherwise the lowest path step next to the hit cell is taken. For each step, the
                // cell to the right, left, above and below is tested in that order. If no step is
                // adjacent, nothing on the board changes, but the shooter is still reloaded below.
                for (k = 0; k < pathX.length; k++) {
                    if (rowIdx < visibleCols && rowIdx + 1 == pathX[k] && columnIdx == pathY[k]) {
                        found = true;
                        rowIdx = pathX[k];
                        columnIdx = pathY[k];
                        pos = k;
                        System.out.println("c 2222222222222222");
                        break;
                    } else if (rowIdx > 0 && rowIdx - 1 == pathX[k] && columnIdx == pathY[k]) {
                        found = true;
                        rowIdx = pathX[k];
                        columnIdx = pathY[k];
                        pos = k;
                        System.out.println("c 33333333333333");
                        break;
                    } else if (columnIdx > 0 && rowIdx == pathX[k] && columnIdx - 1 == pathY[k]) {
                        found = true;
                        rowIdx = pathX[k];
                        columnIdx = pathY[k];
                        pos = k;
                        System.out.println("c 44444444444444444");
                        break;
                    } else if (columnIdx < lastCol && rowIdx == pathX[k] && columnIdx + 1 == pathY[k]) {
                        found = true;
                        rowIdx = pathX[k];
                        columnIdx = pathY[k];
                        pos = k;
                        System.out.println("c 55555555555555555");
                        break;
                    }
                }
            }
            if (found && shooter.getBallType() != 5) {
                System.out.println("Temp Index of Array : " + pos);
                System.out.println("Ball Type: " + shooter.getBallType());
                System.out.println("Array Value Type: " + toBallValue(shooter.getBallType()));

                // Landing on an empty path cell just places the tile there and adds it to the
                // count; no match check is made in this case.
                if (grid[rowIdx][columnIdx] == 0) {
                    ballsOnPath++;
                    grid[rowIdx][columnIdx] = toBallValue(shooter.getBallType());
                    board.setCell(rowIdx, columnIdx, grid[rowIdx][columnIdx]);
                } else {
                    // Landing on a filled step inserts the tile. Steps from the end down to pos+1
                    // take their predecessor's tier at its first frame, and step pos gets the
                    // shot's tile. For example, tiers 2, 3, empty with a type-0 shot at pos 1
                    // become 2, 1, 3.
                    ballsOnPath++;
                    if (GameController.hardProgress <= 5) {
                        for (int i = LookupTables.pathLength1 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
                        for (int i = LookupTables.pathLength2 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
                        for (int i = LookupTables.pathLength3 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
                        for (int i = LookupTables.pathLength4 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
                        for (int i = LookupTables.pathLength5 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
                        for (int i = LookupTables.pathLength6 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
                        for (int i = LookupTables.pathLength7 - 1; i >= pos; i--) {
                            if (i > pos) {
                                grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            } else if (i == pos) {
                                grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                                board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                            }
                        }
                    } else if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
                      for (int i = LookupTables.pathLength8 - 1; i >= pos; i--) {
                          if (i > pos) {
                              grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                              board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                          } else if (i == pos) {
                              grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                              board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                          }
                      }
                    } else if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
                      for (int i = LookupTables.pathLength9 - 1; i >= pos; i--) {
                          if (i > pos) {
                              grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                              board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                          } else if (i == pos) {
                              grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                              board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                          }
                      }
                    } else if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
                      for (int i = LookupTables.pathLength10 - 1; i >= pos; i--) {
                          if (i > pos) {
                              grid[pathX[i]][pathY[i]] = firstTile(tierOf(grid[pathX[i - 1]][pathY[i - 1]]));
                              board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                          } else if (i == pos) {
                              grid[pathX[i]][pathY[i]] = toBallValue(shooter.getBallType());
                              board.setCell(pathX[i], pathY[i], grid[pathX[i]][pathY[i]]);
                          }
                      }
                    }

                    // A hit whose vertical index is lastCol - 1 or more ends the level instead of
                    // checking for matches.
                    if (rowIdx >= 0 && columnIdx >= -1) {
                        if (columnIdx < lastCol - 1) {
                            collectMatches(rowIdx, columnIdx, pos);
                        } else {
                            endLevel();
                        }
                    }

                    // A full path fails the level even after a match; ballsOnPath already reflects
                    // the three tiles removed by collectMatches.
                    if (ballsOnPath >= pathLength) {
                        endLevel();
                    }
                    System.out.println("Object Counter>>>>>" + ballsOnPath);
                    settleBoard();
                }
            } else if (found && shooter.getBallType() == 5) {
                // A type-5 ball clears the whole horizontal line at the hit height. If fewer than
                // two tiles remain counted afterwards, two new ones are fed in.
                clearColumn(columnIdx);
                syncBoard();
                if (ballsOnPath < 2) {
                    spawnBall();
                    spawnBall();
                }
            }
            shooter.reload();

            // Every fifth match grants a power ball for the next shot and resets the count; any
            // other hit removes it.
            if (matchCount >= 5) {
                matchCount = 0;
                shooter.setPowerBall(true);
            } else {
                shooter.setPowerBall(false);
            }
        }

        // Any ball at or above the board's top edge without a hit is discarded, and the power ball
        // is removed.
        if (shooter.getBall().getY() <= boardY) {
            shooter.reload();
            shooter.setPowerBall(false);
        }
    }

    /**
     * Removes every tile in the horizontal line at vertical index t, but only when at least three
     * of its cells are filled; with fewer, the board is left as it is. Each removed cell lowers
     * ballsOnPath, gets a blast at its pixel centre and counts toward addScore. syncBoard then
     * closes the gaps along the path. Unlike collectMatches, this does not raise matchCount.
     */
    private void clearColumn(int t) {
        matchedCells.removeAllElements();
        removedCells.removeAllElements();

        for (int i = 0; i < visibleCols; i++) {
            System.out.println("arr[" + i + "][" + t + "] " + grid[i][t]);
            if (grid[i][t] != 0) {
                matchedCells.addElement(i + "," + t);
            }
        }
        // The blast timer is reset even when the line turns out too short to clear.
        BlastEffect.blastTimer = 0;

        if (matchedCells == null || matchedCells.size() < 3) {
            return;
        }
        int len = matchedCells.size();
        int[] startX = new int[len];
        int[] startY = new int[len];
        int[] blastX = new int[len];
        int[] blastY = new int[len];
        for (int i = 0; i < len; i++) {
            String c = matchedCells.elementAt(i).toString().trim();
            startX[i] = Integer.parseInt(c.substring(0, c.indexOf(",")));
            startY[i] = Integer.parseInt(c.substring(c.indexOf(",") + 1, c.length()));
            // Pixel centre of the cell. With boardX -2 and 35-pixel cells, x index 3 gives -2 +
            // 105 + 17 = 120.
            blastX[i] = boardX + startX[i] * Assets.cellWidth + Assets.cellWidth / 2;
            blastY[i] = boardY + startY[i] * Assets.cellHeight + Assets.cellHeight / 2;
        }

        effects = null;
        effects = new BlastEffect[len];
        int count = 0;
        for (int i = 0; i < matchedCells.size(); i++) {
            grid[startX[i]][startY[i]] = 0;
            board.setCell(startX[i], startY[i], 0);
            count++;
            // Each cleared cell lowers the path count, whether or not it was part of the path.
            ballsOnPath--;
            effects[i] = new BlastEffect(blastX[i], blastY[i]);
        }
        syncBoard();
        addScore(count);
        if (GameController.soundOn) {
            audio.playPop(1);
        }
    }

    /**
     * Maps a pixel x to a horizontal cell index: index i covers boardX + i*cellWidth up to, but
     * not including, the next cell's left edge. Positions at or left of boardX clamp to 0, and
     * those past the last cell clamp to visibleCols - 1. With boardX -2 and 35-pixel cells, x =
     * 100 falls in 68..102 and gives 2.
     */
    private int columnAt(int t) {//x
        int column = 0;
        for (int i = 0; i < visibleCols; i++) {
            if (t >= boardX + Assets.cellWidth * i) {
                if (t < (boardX + Assets.cellWidth * i + Assets.cellWidth)) {
                    column = i;
                }
            }
        }
        if (column < 0 || t <= boardX) {
            column = 0;
        }
        if (column >= visibleCols || t > boardX + visibleCols * Assets.cellWidth) {
            column = visibleCols - 1;
        }
        return column;
    }

    /**
     * Maps a pixel y to a vertical index below lastCol. Both band edges are exclusive, so a y
     * exactly on a cell boundary gives 0, as do any y at or above boardY and any y past the last
     * band.
     */
    private int rowAt(int y) {//y
        int row = 0;
        if (y <= boardY) {
            return 0;
        }
        for (int i = 0; i < lastCol; i++) {
            if (y > boardY + Assets.cellHeight * i) {
                if (y < boardY + Assets.cellHeight * (i) + Assets.cellHeight) {
                    row = i;
                }
            }
        }
        return row;
    }

    /**
     * Looks for three consecutive path steps of the same tier that include step p. It tries p in
     * the middle first, then p as the first of three, then p as the last. Only those three cells
     * are removed, even when the run is longer. On a match it lowers ballsOnPath by 3, clears the
     * cells with blasts, compacts the path, counts the match and scores three tiles.
     */
    private void collectMatches(int row, int column, int p) {
        boolean match = false;

        matchedCells.removeAllElements();
        removedCells.removeAllElements();

        // The band only changes which path length bounds the tests. The middle pattern needs 0 < p
        // < length - 2, the leading pattern needs 0 < p < length - 3, and the trailing pattern
        // needs p > 1, so a tile inserted at step 0 never matches.
        if (GameController.hardProgress <= 5) {
            // Tiers are compared, not frames: tiles 7, 9 and 12 on steps p-1, p and p+1 are all
            // tier 2 and match.
            if (p > 0 && p < LookupTables.pathLength1 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength1 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
                    match = true;

                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }

        } else if (GameController.hardProgress >= 6 && GameController.hardProgress <= 10) {
            if (p > 0 && p < LookupTables.pathLength2 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength2 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
                    match = true;

                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }
        } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 15) {
            if (p > 0 && p < LookupTables.pathLength3 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength3 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
                    match = true;

                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }
        } else if (GameController.hardProgress >= 16 && GameController.hardProgress <= 20) {
            if (p > 0 && p < LookupTables.pathLength4 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength4 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
                    match = true;
                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }
        } else if (GameController.hardProgress >= 21 && GameController.hardProgress <= 25) {
            if (p > 0 && p < LookupTables.pathLength5 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength5 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
                    match = true;

                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }
        } else if (GameController.hardProgress >= 26 && GameController.hardProgress <= 30) {
            if (p > 0 && p < LookupTables.pathLength6 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength6 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
	                    match = true;

                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }
        } else if (GameController.hardProgress >= 31 && GameController.hardProgress <= 35) {
            if (p > 0 && p < LookupTables.pathLength7 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
                System.out.println("Condition 0  X  0");
                matchedCells.addElement(pathX[p] + "," + pathY[p]);
                matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                match = true;

            } else {
                if (p > 0 && p < LookupTables.pathLength7 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                    System.out.println("Condition X  0  0");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                    matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
	                    match = true;

                } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                    System.out.println("Condition   0  0  X");
                    matchedCells.addElement(pathX[p] + "," + pathY[p]);
                    matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                    matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                    match = true;
                }
            }
        } else if (GameController.hardProgress >= 36 && GameController.hardProgress <= 40) {
          if (p > 0 && p < LookupTables.pathLength8 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
              System.out.println("Condition 0  X  0");
              matchedCells.addElement(pathX[p] + "," + pathY[p]);
              matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
              matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
              match = true;

          } else {
              if (p > 0 && p < LookupTables.pathLength8 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
                  System.out.println("Condition X  0  0");
	                  matchedCells.addElement(pathX[p] + "," + pathY[p]);
	                  matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
	                  matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
                  match = true;

              } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
                  System.out.println("Condition   0  0  X");
                  matchedCells.addElement(pathX[p] + "," + pathY[p]);
                  matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
                  matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
                  match = true;
              }
          }
      } else if (GameController.hardProgress >= 41 && GameController.hardProgress <= 45) {
        if (p > 0 && p < LookupTables.pathLength9 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
          System.out.println("Condition 0  X  0");
          matchedCells.addElement(pathX[p] + "," + pathY[p]);
          matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
          matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
          match = true;

      } else {
          if (p > 0 && p < LookupTables.pathLength9 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
              System.out.println("Condition X  0  0");
                  matchedCells.addElement(pathX[p] + "," + pathY[p]);
                  matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
                  matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
              match = true;

          } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
              System.out.println("Condition   0  0  X");
              matchedCells.addElement(pathX[p] + "," + pathY[p]);
              matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
              matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
              match = true;
          }
      }
  } else if (GameController.hardProgress >= 46 && GameController.hardProgress <= 50) {
    if (p > 0 && p < LookupTables.pathLength10 - 2 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]])) {
      System.out.println("Condition 0  X  0");
      matchedCells.addElement(pathX[p] + "," + pathY[p]);
      matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
      matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
      match = true;

  } else {
      if (p > 0 && p < LookupTables.pathLength10 - 3 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p + 1]][pathY[p + 1]]) != 0 && tierOf(grid[pathX[p + 2]][pathY[p + 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 1]][pathY[p + 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p + 2]][pathY[p + 2]])) {
          System.out.println("Condition X  0  0");
          matchedCells.addElement(pathX[p] + "," + pathY[p]);
          matchedCells.addElement(pathX[p + 1] + "," + pathY[p + 1]);
          matchedCells.addElement(pathX[p + 2] + "," + pathY[p + 2]);
          match = true;

      } else if (p > 1 && tierOf(grid[pathX[p]][pathY[p]]) != 0 && tierOf(grid[pathX[p - 1]][pathY[p - 1]]) != 0 && tierOf(grid[pathX[p - 2]][pathY[p - 2]]) != 0 && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 1]][pathY[p - 1]]) && tierOf(grid[pathX[p]][pathY[p]]) == tierOf(grid[pathX[p - 2]][pathY[p - 2]])) {
          System.out.println("Condition   0  0  X");
          matchedCells.addElement(pathX[p] + "," + pathY[p]);
          matchedCells.addElement(pathX[p - 1] + "," + pathY[p - 1]);
          matchedCells.addElement(pathX[p - 2] + "," + pathY[p - 2]);
          match = true;
      }
  }
}

        if (match) {
            BlastEffect.blastTimer = 0;
            // The count is lowered by three before the size check; matchedCells always holds three
            // entries when match is true.
            ballsOnPath -= 3;
            if (matchedCells == null || matchedCells.size() < 3) {
                return;
            }
            int len = matchedCells.size();
            int[] startX = new int[len];
            int[] startY = new int[len];
            int[] blastX = new int[len];
            int[] blastY = new int[len];
            for (int i = 0; i < len; i++) {
                String c = matchedCells.elementAt(i).toString().trim();
                startX[i] = Integer.parseInt(c.substring(0, c.indexOf(",")));
                startY[i] = Integer.parseInt(c.substring(c.indexOf(",") + 1, c.length()));
                blastX[i] = boardX + startX[i] * Assets.cellWidth + Assets.cellWidth / 2;
                blastY[i] = boardY + startY[i] * Assets.cellHeight + Assets.cellHeight / 2;
            }
            effects = null;
            effects = new BlastEffect[len];

            int count = 0;
            for (int i = 0; i < matchedCells.size(); i++) {
                grid[startX[i]][startY[i]] = 0;
                board.setCell(startX[i], startY[i], 0);
                count++;
                effects[i] = new BlastEffect(blastX[i], blastY[i]);
            }
            // Closes the three-cell gap so that later tiles move up toward step 0.
            syncBoard();
            matchCount++;
            addScore(count);

            if (GameController.soundOn) {
                audio.playPop(1);
              }
        }
        // Compacts the path on every call, whether or not there was a match.
        syncBoard();
    }

    /**
     * Adds t*(t+1) times a per-band factor, which is 5 up to level 10 and rises by one every ten
     * levels to 9. Three tiles at level 12 give 3*6*4 = 72, and four at level 1 give 4*5*5 = 100.
     * It then checks the current level's target and moves to the win screen, or on level 50 to the
     * all-completed screen.
     */
    private void addScore(int t) {

        if (GameController.hardProgress <= 10) {
            score = score + t * 5 * (t + 1);
        } else if (GameController.hardProgress >= 11 && GameController.hardProgress <= 20) {
            score = score + t * 6 * (t + 1);
        } else if (GameController.hardProgress >= 21 && GameController.hardProgress <= 30) {
            score = score + t * 7 * (t + 1);
        } else if (GameController.hardProgress >= 31 && GameController.hardProgress <= 40) {
            score = score + t * 8 * (t + 1);
        } else if (GameController.hardProgress >= 41 && GameController.hardProgress <= 50) {
            score = score + t * 9 * (t + 1);
        }

        // When levNo equals the level and its target is reached, advanceLevel raises hardProgress,
        // and the inner loop moves levNo up to the new level. The outer loop's next step then
        // passes that level, so it is not checked in the same call. Reaching level 49's target
        // therefore shows state 4, not state 6.
        for (int levNo = 1; levNo <= 50; levNo++) {
            if (levNo <= 49) {
                // Target scores are indexed from 0, so level n reads entry n - 1.
                if (GameController.hardProgress == levNo && score >= AppConfig.hardTargetScores[GameController.hardProgress - 1]) {
                    System.out.println("level-------" + levNo);
                    advanceLevel();
                    for (; levNo < GameController.hardProgress; levNo++) {
                        levelUnlocked[0] = true;
                    }
                    state = 4;
                }
            } else if (GameController.hardProgress == levNo && score >= AppConfig.hardTargetScores[GameController.hardProgress - 1]) {
                state = 6;
            }
        }
    }

    /**
     * Closes gaps along the path. It collects the filled tiles in path order, empties every path
     * cell, then writes the tiles back onto the first steps. Path values 7, 0, 0, 13, 1 become 7,
     * 13, 1, 0, 0, and tile frames are kept as they are.
     */
    private synchronized void syncBoard() {
        Vector text = new Vector();
        for (int i = 0; i < pathX.length; i++) {
            if (grid[pathX[i]][pathY[i]] != 0) {
                // Each entry is encoded as "x,y#value" and parsed back in the next loop.
                text.addElement(pathX[i] + "," + pathY[i] + "#" + grid[pathX[i]][pathY[i]]);
            }
        }
        int[] pr = new int[text.size()];
        int[] pc = new int[text.size()];
        int[] pv = new int[text.size()];
        for (int i = 0; i < text.size(); i++) {
            String str = text.elementAt(i).toString();
            pr[i] = Integer.parseInt(str.substring(0, str.indexOf(",")));
            pc[i] = Integer.parseInt(str.substring(str.indexOf(",") + 1, str.indexOf("#")));
            pv[i] = Integer.parseInt(str.substring(str.indexOf("#") + 1, str.length()));

            System.out.println(" tempPathRR[i] " + pr[i] + " tempPathCC[i] " + pc[i] + " tempVal[i] " + pv[i]);
        }
        // Clears every path cell in both grid and board before any tile is written back.
        for (int i = 0; i < pathX.length; i++) {
            grid[pathX[i]][pathY[i]] = 0;
            board.setCell(pathX[i], pathY[i], 0);
        }
        System.out.println("");
        // Tile k goes to step k whatever its old position, so only the first pv.length steps get
        // tiles.
        for (int i = 0; i < pathX.length; i++) {
            if (i < pr.length) {
                if (pv[i] != 0) {
                    grid[pathX[i]][pathY[i]] = pv[i];
                    board.setCell(pathX[i], pathY[i], pv[i]);
                }
            }
        }
        text.removeAllElements();
    }

    /**
     * Tier of a tile index: 1–6 is tier 1, 7–12 tier 2, 13–18 tier 3, 19–24 tier 4 and 25–30 tier
     * 5, and anything else is 0. The range tests overlap at 6, 12, 18 and 24, but the first
     * matching branch wins, so 6 gives tier 1.
     */
    private static int tierOf(int tile) {
        int tier = 0;
        if (tile > 0 && tile <= 6) {
            tier = 1;
        } else if (tile >= 6 && tile <= 12) {
            tier = 2;
        } else if (tile >= 12 && tile <= 18) {
            tier = 3;
        } else if (tile >= 18 && tile <= 24) {
            tier = 4;
        } else if (tile >= 24 && tile <= 30) {
            tier = 5;
        }
        return tier;
    }

    /**
     * First frame for a shooter ball type, equal to firstTile(type + 1): type 0 gives 1 (tier 1)
     * and type 4 gives 25 (tier 5).
     */
    private static int toBallValue(int ballType) {
        return ballType * 6 + 1;
    }

    private void settleBoard() {
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < col; j++) {
                if (grid[i][j] != 0 && (i == 0 || i == 1)) {
                    if (board.getCell(i, j) != 0) {
                        if (board.getCell(i, j) % 2 != 0) {
                            grid[i][j] = board.getCell(i, j) + 1;
                        } else if (board.getCell(i, j) % 2 == 0) {
                            grid[i][j] = board.getCell(i, j) - 1;
                        }
                    }
                } else if (j == 0 || j == 4) {
                    if (board.getCell(i, j) != 0) {
                        if (board.getCell(i, j) % 2 != 0) {
                            grid[i][j] = firstTile(tierOf(board.getCell(i, j))) + 5;
                        } else if (board.getCell(i, j) % 2 == 0) {
                            grid[i][j] = board.getCell(i, j) - 1;
                        }
                    }
                } else if (j == 2 || j == 6) {
                    if (board.getCell(i, j) != 0) {
                        if (board.getCell(i, j) % 2 != 0) {
                            grid[i][j] = firstTile(tierOf(board.getCell(i, j))) + 3;
                        } else if (board.getCell(i, j) % 2 == 0) {
                            grid[i][j] = board.getCell(i, j) - 1;
                        }
                    }
                }
            }
        }
        // Writes every cell back, so the board always ends equal to grid.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < col; j++) {
                board.setCell(i, j, grid[i][j]);
            }
        }
    }

    /**
     * Refreshes the host's toggles and shows the host's own screen. Callers set host.state
     * beforehand when they want a particular menu page.
     */
    private void returnToMenu() {
        host.updateToggles();
        host.show(host);
    }

    /**
     * Moves hard progress on by one, never beyond 50, and unlocks every level up to the new one.
     * It saves progress when any stored level (easy, hard or survival) is behind the current one.
     */
    private void advanceLevel() {
        System.out.println("------------------NEXT-------------------");
        if (GameController.hardProgress < 50) {
            midlet.currentLevel++;
            GameController.hardProgress++;
        }
        // Index i unlocks level i+1, so progress 7 opens indices 0 to 6.
        for (int i = 0; i < GameController.hardProgress; ++i) {
            levelUnlocked[i] = true;
        }
        if (LevelRecord.easyLevel < GameController.easyProgress || LevelRecord.hardLevel < GameController.hardProgress || LevelRecord.survivalLevel < GameController.survivalProgress) {
            LevelRecord.save(GameController.easyProgress, GameController.hardProgress, GameController.survivalProgress, GameController.soundOn, GameController.vibrationOn);
        }
    }

    public final void pointerPressed(int x, int y) {
        if (state == 1) {
            // Stored for the pause button test in paint.
            pointerX = x;
            pointerY = y;
            // Aiming presses are ignored while a shot is in flight.
            if (!shooter.ballFlying) {
                shooter.pointerPressed(x, y);
            }
        } else if (state == 2) {
            host.menuScreens.handlePointer(x, y);
        } else if (state == 3) {
            host.menuScreens.handlePointer(x, y);
        } else if (state == 4) {
            host.menuScreens.handlePointer(x, y);
        } else if (state == 5) {
            host.menuScreens.handlePointer(x, y);
        } else if (state == 6) {
            host.menuScreens.handlePointer(x, y);
        } else if (state == 7) {
            host.menuScreens.handlePointer(x, y);
        } else if (state == 8) {
            host.menuScreens.handlePointer(x, y);
        }
        if (AdBanner.isEnabled()) {

            // The top banner is hit-tested with panelTop from the last paint. The bottom banner
            // only counts outside play, since paint only draws it there.
            if (x > getWidth() / 2 - AdBanner.topWidth() / 2 && x < getWidth() / 2 + AdBanner.topWidth() / 2 && y > panelTop && y < panelTop + AdBanner.topHeight()) {

                AdBanner.setTopPressed(true);
            } else if (x > getWidth() / 2 - AdBanner.bottomWidth() / 2 && x < getWidth() / 2 + AdBanner.bottomWidth() / 2 && y > panelBottom - AdBanner.bottomHeight() && y < panelBottom && state != 1) {
                AdBanner.setBottomPressed(true);
            }
        }
        repaint();
    }

    /**
     * Only play uses drags, forwarding them to the shooter while no shot is in flight; every state
     * repaints.
     */
    public final void pointerDragged(int x, int y) {
        if (state == 1) {
            if (!shooter.ballFlying) {
                shooter.pointerDragged(x, y);
            }
        } else if (state == 2) {
        } else if (state == 3) {
        } else if (state == 4) {
        } else if (state == 5) {
        } else if (state == 6) {
        } else if (state == 7) {
        } else if (state == 8) {
        }
        repaint();
    }

    /**
     * Acts on the release. During play it passes the release to the shooter or pauses; in menu
     * states it performs the label the menu screens selected on press, then hands the position to
     * activateSelection. Afterwards the stored press position is cleared and the ad state is
     * refreshed.
     */
    public final void pointerReleased(int x, int y) {
        if (state == 1) {
            // The release always reaches the shooter, even while a shot is in flight.
            shooter.pointerReleased(x, y);
            // menuRequested is only set by a paint that saw the pointer on the pause button, so a
            // release that arrives before such a paint does not pause.
            if (menuRequested) {
                menuRequested = false;
                state = 2;
                // Stops the timer so that no frames or spawns run while paused; resume restarts
                // it.
                stopTimer();
            }
        } else if (state == 2) {
            // "N/A" means no menu item is selected.
            String selectedId = host.menuScreens.getSelectedLabel();
            if (!selectedId.equals("N/A")) {
                if (selectedId.equals("sound")) {
                    // Switching sound on plays a tap as confirmation, and the button images follow
                    // the new setting.
                    if (GameController.soundOn) {
                        GameController.soundOn = false;
                        host.menuScreens.setItemImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected);
                    } else {
                        GameController.soundOn = true;
                        audio.playTap(1);
                        host.menuScreens.setItemImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected);
                    }
                } else if (selectedId.equals("vib")) {
                    if (GameController.vibrationOn) {
                        GameController.vibrationOn = false;
                        host.menuScreens.setItemImages("vib", Assets.vibrationOffButtonSelected, Assets.vibrationOffButtonUnselected);
                    } else {
                        GameController.vibrationOn = true;
                        // Switching vibration on vibrates once through the display.
                        midlet.display.vibrate(100);
                        host.menuScreens.setItemImages("vib", Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected);
                    }
                } else if (selectedId.equals("resume")) {
                    menuRequested = false;
                    state = 1;
                    startTimer();
                } else if (selectedId.equals("levels")) {
                    host.state = host.levelGridState;
                    returnToMenu();
                }
            }
            host.menuScreens.activateSelection(x, y);
        } else if (state == 4) {
           
		 		// The label is lowercased here, unlike in the other states, before it is compared.
		 		String selectedId = host.menuScreens.getSelectedLabel().toLowerCase();
            if (!selectedId.equals("N/A")) {
                // Next builds the new level at once, then shows an interstitial when one (or the
                // fallback) is ready, and enters state 7. Pressing ok there builds the level again
                // and starts the timer.
                if (selectedId.equals("next")) {
                    startLevel();
                    if ((AdBanner.isEnabled() && AdBanner.isInterstitialReady()) || AdBanner.isFallbackReady()) {
                        AdBanner.showInterstitial(this);
                        state = 7;
                    } else {
                        midlet.setScreen(this);
                        state = 7;
                    }
                    host.show(this);
                } else if (selectedId.equals("levels")) {
                    host.state = host.levelGridState;
                    returnToMenu();
                }
            }
            host.menuScreens.activateSelection(x, y);
        } else if (state == 5) {
            
				String selectedId = host.menuScreens.getSelectedLabel();
            if (!selectedId.equals("N/A")) {
                // Replay shows an interstitial when one is ready and restarts the same level; the
                // timer is not started here.
                if (selectedId.equals("replay")) {
                    if ((AdBanner.isEnabled() && AdBanner.isInterstitialReady()) || AdBanner.isFallbackReady()) {
                        AdBanner.showInterstitial(this);
                    } else {
                        midlet.setScreen(this);
                    }
                    startLevel();
                } else if (selectedId.equals("levels")) {
                    returnToMenu();
                }
            }
            host.menuScreens.activateSelection(x, y);
        } else if (state == 6) {
           
				String selectedId = host.menuScreens.getSelectedLabel();
            // On the all-completed screen, the label is used without the N/A test and no
            // activateSelection follows.
            if (selectedId.equals("replay")) {
                if ((AdBanner.isEnabled() && AdBanner.isInterstitialReady()) || AdBanner.isFallbackReady()) {
                    AdBanner.showInterstitial(this);
                } else {
                    midlet.setScreen(this);
                }
                startLevel();
            } else if (selectedId.equals("mainmenu")) {
                returnToMenu();
            }
        } else if (state == 7) {
           
			String selectedId = host.menuScreens.getSelectedLabel();
            // ok rebuilds the level and starts the timer, which is the path back to play after
            // state 4.
            if (!selectedId.equals("N/A")) if (selectedId.equals("ok")) {
                startLevel();
                startTimer();
            }
            host.menuScreens.activateSelection(x, y);
        } else if (state == 8) {
           
				String selectedId = host.menuScreens.getSelectedLabel();
            // Yes resets hard mode: progress and current level go back to 1, the first target is
            // set to 200, the record is saved, and every level but the first is locked again.
            if (!selectedId.equals("N/A")) if (selectedId.equals("yes")) {
                LevelRecord.hardLevel = 1;
                midlet.currentLevel = GameController.hardProgress = 1;
                AppConfig.hardTargetScores[0] = 200;
                LevelRecord.save(GameController.easyProgress, GameController.hardProgress, GameController.survivalProgress, GameController.soundOn, GameController.vibrationOn);
                for (int i = 1; i < levelUnlocked.length; i++) {
                    levelUnlocked[i] = false;
                }
                host.state = host.levelGridState;
                returnToMenu();
            } else if (selectedId.equals("no")) {
                host.state = host.levelGridState;
                returnToMenu();
            }
            host.menuScreens.activateSelection(x, y);
        }
        // Back to the off-screen sentinel so that paint no longer sees a press on the pause
        // button.
        pointerX = -10;
        pointerY = -10;
        GameController.updateAdState();
        repaint();
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the reference is cleared and
     * startTimer makes a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void requestRepaint() {
        repaint();
    }

    /**
     * Does nothing while a timer exists, so repeated calls never stack tasks. The task repeats
     * every 10 ms after a 10 ms delay.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new CanvasTimerTask(this), 10, 10);
        }
    }

    /**
     * Starts the timer only when shown in state 1, for example after startLevel. After hideNotify
     * the state is 2, so play stays paused until resume is chosen.
     */
    protected final void showNotify() {
        if (state == 1) {
            startTimer();
        }
        GameController.paused = false;
        if (AdBanner.isEnabled()) {
            host.startTimer();
        }
    }

    /**
     * Hiding during play stops the timer and switches to the pause menu, so play does not run
     * while the canvas is not visible.
     */
    protected final void hideNotify() {
        if (state == 1) {
            stopTimer();
            state = 2;
        }
        GameController.paused = true;
        if (AdBanner.isEnabled()) {
            host.stopTimer();
        }
    }

    /**
     * Keys only trigger a repaint; all input is by pointer.
     */
    public final void keyPressed(int keyCode) {
        repaint();
    }
}
