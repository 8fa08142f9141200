/*
 * Runs a falling-ball matching game on a full-screen MIDP canvas, where `cells` holds one tile
 * index per board square and `boardLayer` draws the same grid. `paint` carries the game logic for
 * state 1: it advances the pulse and drop counters, seeds and pushes down rows taken from
 * `AppConfig` patterns, lands the shooter's ball in the grid and removes matched groups through
 * `resolveMatches`. For states 2, 4, 5, 6 and 7, `paint` hands drawing to
 * `controller.menuScreens`, while the pointer callbacks send touches to the shooter or the menus
 * and switch states. `tick` counts `timeLeft` down and moves to the next survival level when it
 * reaches zero. `cells` and `boardLayer` must stay in step, because the frame toggle reads the
 * layer and writes `cells` back, and match positions are kept as "x,y" strings with the column
 * first.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AdBanner;

/**
 * The main game canvas that contains the Behavior of the game
 * and its also including the display of game components.
 */

public final class BallPuzzleCanvas extends Canvas {
   
   private StartMidlet midlet;  //to use Display class for getting share variable.
   private int screenWidth;  //The width of the device screen.
   private int screenHeight;  //The height of the device screen.
   private TiledLayer boardLayer;   //The tiled layer that represent the main game board.
   /**
    * Indexed [column][row], so the first index runs across the screen; 0 is empty and 1..30 are
    * tiles, six per colour, in odd/even animation pairs.
    */
   private int[][] cells;  //The array that contains all numbers which representing each ball.
   private int columnCount;  //The number of columns in main game board.
   private int rowCount;  //The number of rows in main game board.
   private Timer timer;  //The timer that drives the game ticks.
   /**
    * Reaching 50 toggles every ball's animation frame and then rewrites the whole layer from
    * cells.
    */
   private int pulseCounter = 0;  //The counter for calculating the next Pulse event.
   private int dropCounter = 0;  //The counter for calculating the next Drop event.
   private int[] rowSeq;  //The random number sequence that generated for each row in board.
   private int heightCells;  //The number of rows in board that is the full height.
   private int widthCells;  //The number of columns in board that is the full width.
   private Shooter shooter;  //The player's shooter that shoot the ball on the board.
   private BlastEffect[] effects;  //The blast effects of the removed balls.
   /**
    * Subtracted from the screen height when sizing the rows, so the board stops above the shooter
    * and score area.
    */
   private int barHeight = 60;  //The height of the bar on the bottom.
   private int boardLeft;  //The left point of the board.
   private int boardTop = 5;  //The top point of the board.
   private int centerX;  //The center x point of the device screen.
   private int bottomY;  //The bottom y point of the device screen.
   private int dropInterval = 900;  //The number of paints between two row drops.
   public int score;  //The score that the player earn.
   private int touchX;  //The touch position of last event in x.
   private int touchY;  //The touch position of last event in y.
   private Vector matches = new Vector();  //The matches vector that contain the ball matching group.
   private Vector extraMatches = new Vector();  //The extra matches vector that contain the ball matching on same color.
   /**
    * 1 plays, 2 pauses, 4, 5, 6 and 7 show the win, failed, all-completed and confirm panels;
    * pointerPressed also routes 3 to the menus.
    */
   public int state = 0;  //The current game state of the game canvas.
   private boolean pauseRequested = false;  //The set that indicate the pause button has been pressed or not.
   private GameController controller;  //The controller for handling each menu display
   SoundPlayer soundPlayer;
   /**
    * Set per state in paint and used both to lay out the ad banners and to hit-test presses on
    * them.
    */
   private int panelTop = 0;
   private int panelBottom = 0;
   /**
    * Static, so the unlock flags are shared by every canvas and reset by each constructor; entry i
    * stands for level i+1.
    */
   public static boolean[] levelUnlocked;
   public boolean isRunning = false;
   /**
    * Drawn beside the score and lowered once every 60 ticks; loaded from AppConfig.survivalTimes
    * at the current survival progress.
    */
   public int timeLeft = 0;
   public int secondTicks = 0;

   /** Constructor */
   public BallPuzzleCanvas(StartMidlet _midlet, GameController _controller) {
      super();
      
      // Full-screen mode is set first, so the getWidth and getHeight calls below return the whole
      // screen.
      this.setFullScreenMode(true);
      
      this.midlet = _midlet;
      this.controller = _controller;
      
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      
      soundPlayer = new SoundPlayer(_controller);
      // With ads enabled the board starts 50 pixels down to leave room for the top banner drawn in
      // paint.
      if(AdBanner.isEnabled()) {
      	boardTop = 50;
      } else {
      	boardTop = 5;
      }
      
      
      // Rows fill the height left between boardTop and the bottom bar; for example a 320-pixel
      // screen with a 5-pixel top and 30-pixel cells gives (320-60-5)/30 = 8 rows.
      this.rowCount = this.heightCells = (this.screenHeight - this.barHeight - this.boardTop)/Assets.cellWidth == 0 ? 0 : (this.screenHeight - this.barHeight - this.boardTop)/Assets.cellHeight;
      
      System.out.println("Max Column "+rowCount);
      
      this.columnCount = this.widthCells = this.screenWidth/Assets.cellWidth;

      // A leftover wider than three quarters of a cell adds one more column; e.g. width 250 with
      // 28-pixel cells gives 8 columns plus 26 spare pixels, and 26 > 21 makes it 9.
      int leftover = this.screenWidth % Assets.cellWidth;
      if (leftover > (3 * Assets.cellWidth / 4))
      {
         this.columnCount = ++this.widthCells;            
      }
      
      System.out.println("Total  Row    "+this.columnCount) ;
      System.out.println("Total  col    "+this.rowCount) ;
      
      this.centerX = this.screenWidth/2;
      this.bottomY = this.screenHeight - this.barHeight;

      // Centres the board; when the extra column makes it wider than the screen, boardLeft goes
      // negative, e.g. 125 - 9*28/2 = -1.
      this.boardLeft = (this.screenWidth/2) - (this.widthCells * Assets.cellWidth)/2;

      // initialize the main game board by specific column and row count.
      if(this.boardLayer != null) {
         this.boardLayer = null;
      }
      // The sprite sheet is cut into 30 equal tiles in a single row, matching the 1..30 range that
      // colorOf sorts into five colours.
      this.boardLayer = new TiledLayer(this.columnCount, this.rowCount, Assets.mummiesSheet, Assets.mummiesSheet.getWidth() / 30, Assets.mummiesSheet.getHeight());

      // initialize the shooter by specific the position and the center axis to display
      if(this.shooter != null) {
         this.shooter = null;
      }
      
      this.shooter = new Shooter(this, this.controller, this.screenWidth, this.screenHeight, Assets.handle, Assets.slingshot, this.centerX, this.bottomY);
     
      // initBoard needs columnCount, rowCount and boardLayer set above, so it must run after them.
      this.initBoard();
      this.state = 1;
      // Level 1 starts unlocked and all other 49 levels start locked.
      levelUnlocked = new boolean[50];
      levelUnlocked[0] = true;
      for (int i = 1; i < levelUnlocked.length; i++) {
    	  levelUnlocked[i] = false;  
      }
		

   }
   

   /**
    * Writes 0 into both cells and the layer, so no old tile stays visible when a new board is
    * built.
    */
   private void clearCells() {
      for(int i=0; i < this.columnCount; i++ ) {
         for(int j=0; j < this.rowCount; j++) {
            this.cells[i][j] = 0;
            this.boardLayer.setCell(i, j, this.cells[i][j]);
         }
      }
   }


   /**
    * Builds a fresh grid whose top row comes from one random pattern and whose other rows are
    * empty, then copies it to the layer and places the layer.
    */
   private void initBoard() {
      this.cells = new int[this.columnCount][this.rowCount] ;
      System.out.println("arr length >>>>>>>" + cells[0].length);
      clearCells();

      // The chosen pattern must hold at least columnCount entries, because seedValue reads one
      // entry per column.
      this.rowSeq = randomRowSeq();
      
      for(int i=0; i < this.columnCount; i++ ) {
          for(int j=0; j < this.rowCount; j++) {
             if (j == 0) {
                this.cells[i][j] = seedValue(this.rowSeq, i);
             } else {
                this.cells[i][j] = 0;                  
             }                
          }
       }

      for(int i=0; i < this.columnCount; i++ ) {
         for(int j=0; j < this.rowCount; j++) {    
            this.boardLayer.setCell(i, j, this.cells[i][j]);    
         }
      }

      boardLayer.setPosition(this.boardLeft, this.boardTop);
   }

   
   /**
    * Turns pattern value k into the first, odd frame of colour k: k=1 gives tile 1 and k=3 gives
    * tile 13, and colorOf(13) is 3.
    */
   private static int seedValue(int[] seq, int index) {
      return (6 * (seq[index] - 1)) + 1;
   }
   
   
   /**
    * Reset the main game board and all components to default.
    */
   
   public final void reset() {
	   // Returns to a new play board with score 0 in state 1; pulseCounter, timeLeft and
	   // secondTicks keep their values.
	   GamePlayCanvas.hintShown=false;
	   if(effects!=null && effects.length>0)
	   {
		   for(int i=0;i<effects.length;i++)
		   {
			   effects[i]=null;
		   }
		}
		effects=null;
         // The old blast effects are dropped first so paint draws none over the new board.
         this.initBoard();
         
         this.dropCounter = 0;
         this.pauseRequested = false;
         
         this.state = 1;
         // Clears the flying flag so a ball left in flight is not placed on the fresh board.
         this.shooter.setBallFlying(false);
         
         this.controller.menuScreens.refreshToggles();
         
         this.score = 0;
         
         boardLayer.setPosition(this.boardLeft, this.boardTop);
 
   }


   /**
    * Picks one row of AppConfig.patternGrid at random and returns that array itself, without
    * copying it.
    */
   private static int[] randomRowSeq() {
      Random rand = new Random();
      int seed = rand.nextInt(AppConfig.patternGrid.length);
      return AppConfig.patternGrid[seed];
   }

   /**
    * Counters advance once per paint, so the pulse and drop rates follow however often repaint is
    * requested.
    */
   protected final void paint(Graphics g) {
	   
      if (this.state == 1) {
         
    	  panelTop = 10;
         this.pulseCounter++ ;
         this.dropCounter++ ;

         // fill background
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.screenWidth , this.screenHeight);
         
         if(Assets.background != null)
         g.drawImage(Assets.background, this.screenWidth / 2, this.screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);

    	 // The hint image covers the top of the screen until GamePlayCanvas.hintShown is set.
    	 if(!GamePlayCanvas.hintShown)
    	 {
    	 g.drawImage(Assets.pathEasy, screenWidth/2, 0, Graphics.TOP | Graphics.HCENTER);
    	 }
         this.boardLayer.paint(g);
         
      
         // Frames come in pairs (1,2), (3,4) and so on, so odd tiles step up and even tiles step
         // down; both frames of a pair fall in the same colorOf group, e.g. 11 and 12 are both
         // colour 2.
         if(this.pulseCounter >= 50) {

            // toggle the animation frame of every ball on the board

            this.pulseCounter = 0;

          for(int i = 0; i < this.columnCount; i++) {
               for(int j=0; j < this.rowCount; j++) {
                  if(cells[i][j] != 0){
                     if (boardLayer.getCell(i, j) != 0 && boardLayer.getCell(i, j) % 2 != 0) {
                        cells[i][j] = boardLayer.getCell(i, j) + 1; 
                     } else if (boardLayer.getCell(i, j) != 0 && boardLayer.getCell(i, j) % 2 == 0) {
                        cells[i][j] = boardLayer.getCell(i, j) - 1;                        
                     }
                  }
               }
            }
          // This full copy also shows on screen any cells that resolveMatches cleared only in the
          // array.
          for(int i = 0; i < this.columnCount; i++) {
               for(int j=0; j < this.rowCount; j++) {
                     this.boardLayer.setCell(i, j, this.cells[i][j]);                           
               }
            }
            
         }
         // dropCounter is reset even while a ball is flying, so that drop is skipped and the next
         // try comes a full interval later.
         if(this.dropCounter >= dropInterval) {

            // drop all blocks by one when board not stack full

            this.dropCounter = 0;
            
            if(!this.shooter.ballFlying) {
               // Snapshot of the board, because the shift below reads each old row after the row
               // above it has already been overwritten.
               int[][] tmpArr = new int[this.columnCount][this.rowCount];
               this.rowSeq = randomRowSeq();
               for(int i=0; i < this.columnCount; i++){
                  for(int j=0; j < this.rowCount; j++){
                     tmpArr[i][j] = cells[i][j];
                  }
               }
               // check if some balls touch game over
               boolean flag = false;
               // Any ball in the last two rows ends the game instead of shifting, which also
               // guarantees that the shift loses no ball.
               for(int i=0; i < this.columnCount; i++) {
                  if(this.cells[i][this.heightCells - 2] != 0 || this.cells[i][this.heightCells-1] != 0) {
                     flag = true;
                     System.out.println("Flag is true...............................");
                     break;
                  }
               }
               if (!flag) {
                  for(int i=0; i < this.columnCount; i++ ) {
                     // Stops before the last row: row 0 gets a new seeded row and each other row
                     // takes the old row above it; the last row stays as it was, empty by the
                     // check above.
                     for(int j=0; j < this.rowCount - 1; j++) {
                        if (j == 0) {
                           this.cells[i][j] = seedValue(rowSeq, i);
                        } else {
                           this.cells[i][j] = tmpArr[i][j-1];                           
                        }
                     }
                  }                        

                  for(int i=0; i < this.columnCount; i++ ) {
                     for(int j=0; j < this.rowCount; j++) {
                           this.boardLayer.setCell(i, j, this.cells[i][j]);                           
                     }
                  }                        
               } else {
                  this.gameOver();  
               }
            }
         }


         // display score
        
         g.setFont(AppConfig.largeFont);
         g.setColor(0x000000);
		   // The remaining time is drawn 50 pixels to the right of the centred score.
		   g.drawString(score+"", this.getWidth()/2, this.screenHeight-AppConfig.largeFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
		   g.drawString(timeLeft+"", this.getWidth()/2+50, this.screenHeight-AppConfig.largeFont.getHeight(), Graphics.HCENTER | Graphics.TOP);

        // display pause button
         if (this.touchX > this.screenWidth - Assets.pauseButtonSelected.getWidth() && 
                          this.touchX < this.screenWidth &&
                          this.touchY > this.screenHeight - Assets.pauseButtonSelected.getHeight() && 
                          this.touchY < this.screenHeight) {
            // The pause is only flagged here, from the touch stored by pointerPressed;
            // pointerReleased then switches to state 2.
            this.pauseRequested = true;
            g.drawImage(Assets.pauseButtonSelected, this.screenWidth - Assets.pauseButtonSelected.getWidth(), this.screenHeight - Assets.pauseButtonSelected.getHeight(), Graphics.TOP|Graphics.LEFT);
         } else {
            g.drawImage(Assets.pauseButton, this.screenWidth - Assets.pauseButtonSelected.getWidth(), this.screenHeight - Assets.pauseButtonSelected.getHeight(), Graphics.TOP|Graphics.LEFT);

         }

         this.shooter.paint(g);

         // draw blast effects

         if (this.effects != null && this.effects.length > 0) {
            for(int i = 0; i < this.effects.length; i++) {
               this.effects[i].render(g);
            }
         }
         
         // Checks the bottom row after drawing, so a ball that reached it on the last drop ends
         // the round.
         this.checkGameOver();
         
         
         int row = -1;
         int col = -1;

         // place the shot ball when it hits the board or the top

         try {
            // && binds tighter than ||, so the top-edge test on the ball's y applies whether or
            // not ballFlying is set; collidesWith on a TiledLayer only counts non-empty cells.
            if(this.shooter.ballFlying && this.shooter.getBall().collidesWith(this.boardLayer, true) || this.shooter.getBall().getY() <= this.boardTop) {
               if(GameController.soundOn){
                  soundPlayer.playAdd(1);
               }
               if(GameController.vibrationOn){
                  controller.vibrate(200);
               }
               
               int hitX = this.shooter.getBall().getX();
               int hitY = this.shooter.getBall().getY();
               // Moves the hit point 4 pixels up before it is turned into a board position.
               hitY = hitY - 4 ;
               System.out.println("hitX    " + hitX);
               System.out.println("hitY    " + hitY);
               int colIndex = columnAt(hitX);
               int rowIndex = rowAt(hitY);
               System.out.println("Row Index  " + colIndex);
               System.out.println("Col Index  " + rowIndex);
              

               // columnAt never returns less than 0, and rowAt returns -1 when the point lies
               // above boardTop.
               if(colIndex >= 0 && rowIndex >= -1 && rowIndex < this.heightCells) {
                  // A landing in the last row ends the game instead of placing the ball.
                  if( rowIndex < this.heightCells-1 ) {

                     System.out.println("Ball Type == " + this.shooter.getBallType());
                     System.out.println("Array Type== " + typeToCell(this.shooter.getBallType()));
                     
                     // Tries free cells in a fixed order: the hit cell (only below row 0), the
                     // cell under it, left, right, lower-left and lower-right; if none is free,
                     // row and col stay -1.
                     if (rowIndex > 0 && this.cells[colIndex][rowIndex] == 0) {
                        row = colIndex;
                        col = rowIndex; 
                        this.cells[row][col] = typeToCell(this.shooter.getBallType());
                        this.boardLayer.setCell(row, col, typeToCell(this.shooter.getBallType()));   
                     } else if (this.cells[colIndex][rowIndex+1] == 0) {
                        row = colIndex;
                        col = rowIndex+1;         
                        this.cells[row][col] = typeToCell(this.shooter.getBallType());
                        this.boardLayer.setCell(row, col, typeToCell(this.shooter.getBallType()));    
                     } else if (colIndex > 0 && this.cells[colIndex-1][rowIndex] == 0) {
                        row = colIndex-1;
                        col = rowIndex;           
                        this.cells[row][col] = typeToCell(this.shooter.getBallType());
                        this.boardLayer.setCell(row, col, typeToCell(this.shooter.getBallType()));    
                     } else if (colIndex < this.widthCells - 1 && this.cells[colIndex+1][rowIndex] == 0) {
                        row = colIndex+1;
                        col = rowIndex;           
                        this.cells[row][col] = typeToCell(this.shooter.getBallType());
                        this.boardLayer.setCell(row, col, typeToCell(this.shooter.getBallType()));    
                     } else if (colIndex > 0 && this.cells[colIndex-1][rowIndex+1] == 0) {
                        row = colIndex-1;
                        col = rowIndex+1;           
                        this.cells[row][col] = typeToCell(this.shooter.getBallType());
                        this.boardLayer.setCell(row, col, typeToCell(this.shooter.getBallType()));   
                     } else if (colIndex < this.widthCells - 1 && this.cells[colIndex+1][rowIndex+1] == 0) {
                        row = colIndex+1;
                        col = rowIndex+1;           
                        this.cells[row][col] = typeToCell(this.shooter.getBallType());
                        this.boardLayer.setCell(row, col, typeToCell(this.shooter.getBallType()));    
                     }

                     // With -1, -1 no shape condition can be met without an out-of-range index,
                     // which resolveMatches catches, so nothing is removed.
                     resolveMatches(row, col);
                  } else {
                     this.gameOver();
                  }
               }

               // The shooter is reloaded after every landing, whether or not a ball was placed or
               // matched.
               this.shooter.reload();
               this.shooter.setBallFlying(false);
            }
         } catch (Exception e) {
            // Any exception during placement still reloads the shooter, so play can go on with a
            // new ball.
            this.shooter.reload();
            this.shooter.setBallFlying(false);
            e.printStackTrace();
         }

      } else if (this.state == 2) {
    	  
    	  // pause state, print pause menu
         panelTop=40;
         panelBottom = this.getHeight()-80;            
         this.controller.menuScreens.paintPause(g);
         

      } else if (this.state == 4) {

    	  panelTop = this.getWidth()/2+35;
          panelBottom = this.getHeight()-10;       
         this.controller.menuScreens.paintWin(g);
         

      
      } else if (this.state == 5) {
    	  
    	  panelTop = this.getWidth()/2+40;
          panelBottom = this.getHeight()-10;
    	    // While the failed panel is shown, each paint stops the timer and restores the full
    	    // time for the current survival level, ready for a replay.
    	    this.stopTimer();
    	  timeLeft =AppConfig.survivalTimes[GameController.survivalProgress - 1];
   	  	  secondTicks = 0;
    	  this.controller.menuScreens.paintFailed(g);
    	 
      
      } else if (this.state == 6) {

    	  panelTop = this.getWidth()/2+35;
          panelBottom = this.getHeight()-10;
    	  this.controller.menuScreens.paintAllCompleted(g);
      } else if (this.state == 7) {

    	  panelTop = this.getWidth()/2-40;
          panelBottom = this.getHeight() - 75;
    	  this.controller.menuScreens.paintConfirm(g);
      }
    	 
    	 
		// Banners are laid out from this state's panel bounds; the bottom banner is skipped during
		// play so it does not cover the board.
		if(AdBanner.isEnabled())
      	{
      			AdBanner.setLayout(this.getWidth(),this.getHeight(),panelTop,panelBottom);
      	
      		
      			GameController.clampAdSize();
      		AdBanner.drawTop(g);
      		if(this.state!=1)
      		AdBanner.drawBottom(g);
      		
      	}
         

   }

   
   /**
    * Scans only the last row (heightCells - 1); any non-empty cell there ends the round.
    */
   private void checkGameOver() {
      for(int i=0; i < this.columnCount; i++) {
         if(this.cells[i][this.heightCells - 1] != 0) {
            gameOver();
            break;
         }
      }
   }



   /**
    * Switches to the failed panel and always vibrates for 400 ms.
    */
   private void gameOver() {
      this.state = 5 ;
      controller.vibrate(400);
   }





   /**
    * Loops over the columns to find the one whose pixel span holds posX, then clamps; e.g. with
    * boardLeft 0, 30-pixel cells and 8 columns, 95 gives 3, 260 gives 7 and -5 gives 0.
    */
   private int columnAt(int posX) {
      int index = 0;

      for(int i = 0; i < this.widthCells ; i++) {
         if(posX >= this.boardLeft + (Assets.cellWidth * i) && posX < this.boardLeft + (Assets.cellWidth * i) + Assets.cellWidth) {
            index = i;
         }
      }
      // A point right of the board matches no span and leaves index 0, so the second test moves it
      // to the last column; any point at or left of boardLeft becomes column 0.
      if (index >= 0 && posX > this.boardLeft) {
         if (index >= this.widthCells - 1) {  // if index equal last column
            index = this.widthCells - 1;
         } else if(index == 0 && posX > this.boardLeft + ((this.widthCells -1) * Assets.cellWidth)) {   // if index is 0 but the position lies past the last column
            index = this.widthCells - 1;
         }
      } else {
    	  
         // out of bound
         index =0 ;
      }

      return index;
   }



   /**
    * Returns -1 above the board, otherwise 0..heightCells-1.
    */
   private int rowAt(int posY) {
       int index =0 ;
       
      if(posY <= this.boardTop) {
         return -1;
      }

      // Only positions strictly inside a row count, so a y exactly on a row boundary or below the
      // board keeps index 0; e.g. with boardTop 5 and 30-pixel cells, 50 gives 1 and 35 gives 0.
      for(int i = 0; i < this.heightCells; i++) {
         if(posY > this.boardTop + (Assets.cellHeight * i) && posY < this.boardTop + (Assets.cellHeight * i) + Assets.cellHeight) {
            index = i;
         }
         
      }
      if (index >= this.heightCells) {
    	  index = this.heightCells-1;
      	}
      return index;
   }


    
   /**
    * row is the first, column index and col the second, row index of the cell just placed; the
    * first three-cell same-colour shape found fills matches, and collectSameNeighbors then widens
    * it before removal and scoring.
    */
   private void resolveMatches(int row , int col){
      boolean hasMatches =  false;
      System.out.println("In check for Destry  row >>>" + row);
      System.out.println("In check for Destry  col >>>" + col);
      
      // Both vectors are reused between calls, so they are emptied before each new search.
      matches.removeAllElements();
      extraMatches.removeAllElements();
      System.out.println("11111111111111$$$$$$$$$$$$$$$$4");
      try {
         // Shapes are tried in fixed order: three across (centred, to the right, to the left),
         // then L-shapes using the cell above (col - 1) or below (col + 1), and last a vertical
         // run upward; only the first shape that matches is recorded.
         if(row > 0 && row < this.widthCells - 1
               && colorOf(cells[row][col]) == colorOf(cells[row-1][col])
                     && colorOf(cells[row][col]) == colorOf(cells[row + 1][col])) {
       
         // left and right
           
            hasMatches = true;
            
            matches.addElement(row + "," + col);
            matches.addElement((row - 1) + "," + col);
            matches.addElement((row + 1) + "," + col);
            
         } else if(row >= 0 && row < this.widthCells - 2
               && colorOf(cells[row][col]) == colorOf(cells[row + 1][col]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row + 2][col])) {

            hasMatches = true;
            
            matches.addElement(row + "," + col);
            matches.addElement((row + 1) + "," + col);
            matches.addElement((row + 2) + "," + col);
         }else if(row > 1 && row <= this.widthCells -1
               && colorOf(cells[row][col]) == colorOf(cells[row-1][col])
                     && colorOf(cells[row][col]) == colorOf(cells[row - 2][col])) {

            hasMatches = true;
           
            matches.addElement(row + "," + col);
            matches.addElement((row - 1) + "," + col);
            matches.addElement((row - 2) + "," + col);
         }else if(col > 0 && row < this.widthCells - 1
               && colorOf(cells[row][col]) == colorOf(cells[row][col - 1]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row + 1][col - 1])) {

            hasMatches = true;

            matches.addElement(row + "," + col);
            matches.addElement(row + "," + (col-1));
            matches.addElement((row +1) + "," + (col-1));
         
         }else if(col > 0 && row > 0
               && colorOf(cells[row][col]) == colorOf(cells[row][col - 1]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row - 1][col - 1])) {

            hasMatches = true;
           
            matches.addElement(row + "," + col);
            matches.addElement(row + "," + (col-1));
            matches.addElement((row-1) + "," + (col-1));
         
         }else if(col > 0 && row > 0
               && colorOf(cells[row][col]) == colorOf(cells[row - 1][col]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row-1][col - 1])) {

            hasMatches = true;
            
            matches.addElement(row + "," + col);
            matches.addElement((row -1) + "," + col);
            matches.addElement((row-1) + "," + (col-1));
         }else if(col > 0 && row < this.widthCells-1
               && colorOf(cells[row][col]) == colorOf(cells[row +1][col]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row+1][col - 1])) {

            hasMatches = true;
           
            matches.addElement(row + "," + col);
            matches.addElement((row +1) + "," + col);
            matches.addElement((row+1) + "," + (col-1));
         
         }else if( row < this.widthCells-1 && col < this.heightCells - 1
               && colorOf(cells[row][col]) == colorOf(cells[row+1][col]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row + 1][col +1])) {

            hasMatches = true;
            
            matches.addElement(row + "," + col);
            matches.addElement((row + 1) + "," + col);
            matches.addElement((row + 1) + "," + (col +1));
         }else if( row > 0 && col < this.heightCells-1
               && colorOf(cells[row][col]) == colorOf(cells[row-1][col]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row - 1][col+1])) {

            hasMatches = true;
            
            matches.addElement(row + "," + col);
            matches.addElement((row - 1) + "," + col);
            matches.addElement((row - 1) + "," + (col+1));
         }else if(col > 0 && row < this.widthCells-1
               && colorOf(cells[row][col]) == colorOf(cells[row][col - 1]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row + 1][col])) {

            hasMatches = true;
           
            matches.addElement(row + "," + col);
            matches.addElement(row + "," + (col-1));
            matches.addElement((row+1) + "," + col);
         }else if(col > 0 && row > 0
               && colorOf(cells[row][col]) == colorOf(cells[row][col - 1]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row - 1][col])) {

            hasMatches = true;
            
            matches.addElement(row + "," + col);
            matches.addElement(row + "," + (col-1));
            matches.addElement((row-1) + "," + col);
         }else if(row >= 0 && col > 1 && (col - 2) >= 0 && col <= this.heightCells-1
               && colorOf(cells[row][col]) == colorOf(cells[row][col - 1]) 
                     && colorOf(cells[row][col]) == colorOf(cells[row][col - 2])) {

            // The vertical run only looks toward smaller row indices, above the placed ball.
            hasMatches = true;

            matches.addElement(row + "," + col);
            matches.addElement(row + "," + (col - 1));
            matches.addElement(row + "," + (col - 2));
         }
      }
      catch(ArrayIndexOutOfBoundsException a){
         // An out-of-range neighbour cancels the whole search, so a partly filled matches vector
         // is not used.
         a.printStackTrace();
         hasMatches=false;
         matches.removeAllElements();
         extraMatches.removeAllElements();
         
      }
      if( hasMatches ) {

         //destroy matched balls

         BlastEffect.blastTimer = 0;
        
         // Every shape adds three entries, so this holds whenever hasMatches is true.
         if(!(matches == null || matches.size() < 3)){
         collectSameNeighbors();
         
         int[] rows = new int[matches.size()];
         int[] cols = new int[matches.size()];
         int[] colX = new int[matches.size()];
         int[] rowY = new int[matches.size()];

         
         // Entries are parsed back from their "x,y" form; e.g. with boardLeft 0 and 30-pixel
         // cells, "2,4" gives a blast centre x of 0 + 60 + 15 = 75.
         for(int i=0;i<matches.size();i++) { 
            String cell=matches.elementAt(i).toString().trim();
            rows[i]=Integer.parseInt(cell.substring(0,cell.indexOf(",")));
            cols[i]= Integer.parseInt(cell.substring(cell.indexOf(",")+1,cell.length()));
            colX[i] =  this.boardLeft + (rows[i] *  Assets.cellWidth) + Assets.cellWidth / 2;
            rowY[i] = this.boardTop + (cols[i] *  Assets.cellHeight) + Assets.cellHeight / 2 ;
         }

         //build final result of matches and clean-out fly-cell-ball on board

         effects = null;
         effects = new BlastEffect[matches.size()];

         int totalRemoved =0;
         
         for(int i=0; i < (matches.size()); i++) {
            cells[rows[i]][cols[i]] = 0;
            // Also clears every cell below the matched one in that column, in the array only; the
            // layer shows those cells empty at the next pulse or drop copy.
            clearRowFrom(rows[i],cols[i]);

            // Only the matched cell is cleared on the layer right away, and it gets its own blast
            // effect at its centre.
            boardLayer.setCell(rows[i], cols[i], 0);
            
            totalRemoved++;
            
            effects[i] = new BlastEffect(colX[i], rowY[i]);
         }


        // Points grow with the square of half the removed count: 3 balls give half 1 and 1*2*3 =
        // 6, 5 give 18 and 7 give 36.
        int half = (totalRemoved / 2);
        
        int points = half * (half + 1) * 3;
        
        score = score + points;
        
         if (GameController.soundOn) {
            soundPlayer.playPop(1);    // play delete sound frame 
         }
         }
      }
   }



   /**
    * For every matched cell it walks right, left and up while neighbours have the same non-zero
    * colour, adding each one as an "x,y" string to extraMatches, then appends the ones not yet in
    * matches.
    */
   private void collectSameNeighbors(){
      try {
         
         int[] rows = new int[matches.size()];
         int[] cols = new int[matches.size()];
         for(int a = 0; a < matches.size(); a++ ) { 
            String cell=matches.elementAt(a).toString().trim();
            rows[a]=Integer.parseInt(cell.substring(0,cell.indexOf(",")));
            cols[a]= Integer.parseInt(cell.substring(cell.indexOf(",")+1,cell.length()));
            int rowIndex = rows[a];
            int colIndex = cols[a];
            // value is read before any removal, so the walks compare against the colour of the
            // matched ball.
            int value = cells[rowIndex][colIndex];

            // Stops at widthCells - 1, so the r + 1 lookup stays inside the board.
            for(int r = rowIndex; r < (this.widthCells-1) && colorOf(cells[r + 1][colIndex]) != 0
            && colorOf(value) == colorOf(cells[r + 1][colIndex]); r++) {
               extraMatches.addElement((r+1) + "," + colIndex);
            }

            for(int r = rowIndex; r > 0 && colorOf(cells[r - 1][colIndex]) != 0
            && colorOf(value) == colorOf(cells[r - 1][colIndex]); r--) {
               extraMatches.addElement((r-1) + "," + colIndex);
            }
            
            // Walks toward row 0 and stops at the first empty cell or a different colour.
            for(int c = colIndex; c > 0 ; c--) {
               System.out.println("value" + value );
               System.out.println("arr[rowIndex][colIndex-1]" + cells[rowIndex][c-1] );
               
               if(colorOf(cells[rowIndex][c-1]) == 0 || 
                     colorOf(value) != colorOf(cells[rowIndex][c-1])) {
                  
                  break;
               }
               
               extraMatches.addElement(rowIndex + "," + (c-1));
             
            }
         }

         // add extra neighbor balls to final matches vector
         if(extraMatches.size() > 0){
            for(int extra = 0; extra < extraMatches.size(); extra++) {
               // Vector.contains compares the strings by equals, so a cell found by several walks
               // is added once, because matches grows as this loop runs.
               if (!matches.contains(extraMatches.elementAt(extra))) { 
                    matches.addElement(extraMatches.elementAt(extra));
               }
            }
            System.out.println("tempVector 3333333333" + extraMatches );
         }
      } catch (Exception ex) {
         ex.printStackTrace();
         System.out.println("%%%%% 5 555 Exception in Check near by element  ");
                  
      }
   }


   /**
    * Zeroes the cells array from the given row down to the last row of that column; the layer is
    * not touched.
    */
   private void clearRowFrom(int row, int col) {
      for(int j= col; j < this.heightCells; j++) {
         cells[row][j] = 0;
      }
   }



   // maps a cell value to its ball color group
   private static int colorOf(int element) {
      // Groups tiles in runs of six: 1..6 is colour 1, 7..12 is 2, up to 25..30 as 5; the
      // overlapping bounds are settled by order, so 6 is 1 and 12 is 2, and 0 or anything outside
      // 1..30 is 0.
      int color = 0;
      if(element > 0 && element <= 6) {
         color = 1;
      } else if(element >= 6 && element <= 12) {
         color = 2;
      } else if(element >= 12 && element <= 18) {
         color = 3;
      } else if(element >= 18 && element <= 24) {
         color = 4;
      } else if(element >= 24 && element <= 30) {
         color = 5;
      }
      return color;
   }

   
   /**
    * Maps shooter ball type t to the odd first frame of colour t + 1: type 0 gives tile 1 and type
    * 2 gives tile 13.
    */
   private static int typeToCell(int type) {
       return (type * 6) + 1 ;
   } 



   /**
    * Refreshes the toggle images before showing the controller, so the menu reflects the current
    * sound and vibration choices.
    */
   private void returnToMenu() {
      controller.updateToggles();
      controller.show(controller);
   }
   
   /**
    * Advances survival progress up to 50, unlocks every level up to it, saves when any stored
    * level is behind, and loads the new level's time.
    */
   private void nextLevel() {
	
	  System.out.println("------------------NEXT-------------------");
	  
	  
	  // At 50 the counters stay put, so the time loaded below is the last level's again.
	  if (GameController.survivalProgress<50) {
			midlet.currentLevel++;
			GameController.survivalProgress++;
		}
		
		{
			// E.g. progress 4 unlocks entries 0..3.
			for (int i = 0; i < GameController.survivalProgress; i++) {
				levelUnlocked[i] = true;

			}
			
		}
		
		// Saves only when a stored level is behind the current progress, so replays of old levels
		// cause no writes.
		if (LevelRecord.easyLevel < GameController.easyProgress || LevelRecord.hardLevel < GameController.hardProgress
				|| LevelRecord.survivalLevel < GameController.survivalProgress) {
			LevelRecord.save(GameController.easyProgress, GameController.hardProgress, GameController.survivalProgress,
					GameController.soundOn, GameController.vibrationOn);
		}
	
		// survivalProgress is 1-based while the time table is 0-based.
		timeLeft = AppConfig.survivalTimes[GameController.survivalProgress - 1];
		secondTicks = 0;
		System.out.println("NO. of RMS in GAME PLAY CANVAS**********" + GameController.survivalProgress);

	}

    /**
     * During play the press is stored for the pause-button test in paint and passed to the shooter
     * only when no ball is in flight; other states go to the menu handler.
     */
    public final void pointerPressed(int x, int y) {
       
	    if (this.state == 1) {
            
            this.touchX = x;
            this.touchY = y;
            // shooter control
            if(!this.shooter.ballFlying) {
               this.shooter.pointerPressed(x, y);
            }
         } else if (this.state == 2) {
        	 
        	 controller.menuScreens.handlePointer(x, y);
        	
        }
	    else if (this.state == 3) {

            controller.menuScreens.handlePointer(x, y);
    	}
    
	    else if (this.state == 4) {

            controller.menuScreens.handlePointer(x, y);
           
        }
	    else if(this.state == 5) {
	        controller.menuScreens.handlePointer(x, y); 
	        }
	    else if (this.state == 6) {

            controller.menuScreens.handlePointer(x, y);
        }  
	    else if (this.state == 7) {

            controller.menuScreens.handlePointer(x, y);
        }  
        
		if(AdBanner.isEnabled())
      	{
			// Each banner is hit-tested as a centred rectangle at its panel bound; the bottom one
			// is ignored during play, where it is not drawn.
			if(x>this.getWidth()/2-AdBanner.topWidth()/2 && x<this.getWidth()/2+AdBanner.topWidth()/2  && y>panelTop && y<panelTop+AdBanner.topHeight()){
      			
      			AdBanner.setTopPressed(true);
      			
      		 } else if(x>this.getWidth()/2- AdBanner.bottomWidth()/2 && x<this.getWidth()/2+AdBanner.bottomWidth()/2  && y>panelBottom-AdBanner.bottomHeight() && y<panelBottom &&this.state!=1){
      			AdBanner.setBottomPressed(true);
      			
      		}
      		
      	}

        // The repaint lets paint see the stored touch and flag the pause button before the release
        // arrives.
        repaint();
    }



    /**
     * Drags aim the shooter only while playing and no ball is in flight.
     */
    public final void pointerDragged(int x, int y) {
       
        if(this.state == 1) {
            if(!this.shooter.ballFlying) {
               this.shooter.pointerDragged(x, y);
            }
         }
        
        repaint();
        
    }
    

    /**
     * Acts on the menu item picked during the press for each panel state, then clears the stored
     * touch so the pause button draws unselected.
     */
    public final void pointerReleased(int x, int y) {
       
    	
    	// The shooter gets every release during play, even while a ball is flying.
    	if (this.state == 1) {
            this.shooter.pointerReleased(x, y);

            // pause button
            if (this.pauseRequested) {
               // Relies on a paint between press and release having set pauseRequested from the
               // stored touch.
               this.pauseRequested = false;
               this.state = 2;
               this.stopTimer();
            }     
         
    	} else if (this.state == 2) {
          
            // check what the user has clicked
            String id = controller.menuScreens.getSelectedLabel(); 
            
            // "N/A" is the label for no selection, and in that case nothing is changed.
            if(!id.equals("N/A")){
               // pause menu
               if(id.equals("sound")){
                  
                  if (GameController.soundOn){
                    
                     GameController.soundOn = false;
                     controller.menuScreens.setItemImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected);
                     
                  } else {
                     GameController.soundOn = true;
                     soundPlayer.playTap(1);
                     controller.menuScreens.setItemImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected);

                  }
               } else if(id.equals("vib")){
                     if(GameController.vibrationOn){
                        
                        GameController.vibrationOn=false;
                        controller.menuScreens.setItemImages("vib",Assets.vibrationOffButtonSelected,Assets.vibrationOffButtonUnselected);
                        
                     } else { 
                        
                        GameController.vibrationOn=true;
                        
                        // Vibrates at once when vibration is turned on, as feedback, through the
                        // midlet's display.
                        midlet.display.vibrate(100);
                        
                        controller.menuScreens.setItemImages("vib",Assets.vibrationOnButtonSelected,Assets.vibrationOnButtonUnselected);
                     }
               }else if(id.equals("resume")){
                  // Clears a leftover pause flag so the next paint does not pause again straight
                  // away.
                  this.pauseRequested = false;
                  this.state = 1;
                  this.startTimer();
               }else if(id.equals("levels")){
                     // Leaving for the level grid also restores the full time for the current
                     // survival level.
                     controller.state = controller.levelGridState; 
                     returnToMenu();   
               	timeLeft =AppConfig.survivalTimes[GameController.survivalProgress - 1];
          	  	secondTicks = 0; 
               }   

            }
            
            controller.menuScreens.activateSelection(x, y);
            
         }
    
    	else if (this.state == 4) {
    		
    		String id = controller.menuScreens.getSelectedLabel();
    		
    		if(!id.equals("N/A")) {
       		 if(id.equals("next")) {
       			
       			// The ad test reads as (enabled and interstitial ready) or fallback ready, so a
       			// ready fallback shows an interstitial even with ads disabled.
       			if(AdBanner.isEnabled()&&AdBanner.isInterstitialReady()||AdBanner.isFallbackReady())
       			{
       				AdBanner.showInterstitial(this);
       			}
       			else
       			{
       				midlet.setScreen(this);
       			}
       			// reset runs after the screen switch, and startTimer makes a new timer because
       			// stopTimer left the field null.
       			this.reset();
  
       			this.startTimer(); 

       		 }
       		
       		 else if (id.equals("levels")) {
       			 
                 controller.state = controller.levelGridState; 
                 returnToMenu();   
                   
             } 
    		}
    		controller.menuScreens.activateSelection(x, y);
        } 
    	
    	else if (this.state == 5) {
    		
    		String id = controller.menuScreens.getSelectedLabel();
    		if(!id.equals("N/A")) {
    			 if(id.equals("replay")) {
    				if(AdBanner.isEnabled()&&AdBanner.isInterstitialReady()||AdBanner.isFallbackReady())
        			{
        				AdBanner.showInterstitial(this);
        			}
        			else
        			{
        				midlet.setScreen(this);
        			}
    				this.reset();
    				this.startTimer();
    				
    			 }
    			
    			 else if (id.equals("levels")) {
    				 
                     controller.state = controller.levelGridState; 
                     returnToMenu();   
                       
                 }
            }
    		controller.menuScreens.activateSelection(x, y);
        }
    	
    	else if (this.state == 6) {
   
    		String id = controller.menuScreens.getSelectedLabel();
    		// No "N/A" check here, since neither label test matches it.
    		if(id.equals("replay")) {
    			if(AdBanner.isEnabled()&&AdBanner.isInterstitialReady()||AdBanner.isFallbackReady())
    			{
    				AdBanner.showInterstitial(this);
    			}
    			else
    			{
    				midlet.setScreen(this);
    			}
    			
	 			this.reset();
	 			this.startTimer();
	 			
    		}
    		else if (id.equals("mainmenu")) {
                 controller.state = controller.mainMenuState; 
                 returnToMenu();  
            }
    		controller.menuScreens.activateSelection(x, y);	
    	}
    	
    	else if(this.state == 7) {
    		String id = controller.menuScreens.getSelectedLabel();
    		if(id.equals("yes")) {
    				// Confirming restarts survival from level 1, saves that, and locks every level
    				// except the first.
    				LevelRecord.survivalLevel = 1;                    
					GameController.survivalProgress = 1;
					midlet.currentLevel = 1;
					// Writes into the shared AppConfig table, so level 1's time is 90 from now on.
					AppConfig.survivalTimes[0] = 90;
					LevelRecord.save(GameController.easyProgress,
							GameController.hardProgress, GameController.survivalProgress,
							GameController.soundOn, GameController.vibrationOn);
					 for (int i = 1; i < levelUnlocked.length; i++) {
				    	  levelUnlocked[i] = false;  
				      }				
					controller.state = controller.levelGridState;
					returnToMenu();
    			
    		}
    		else if(id.equals("no")){
    			controller.state = controller.levelGridState;
				returnToMenu();
			}
    		
    		controller.menuScreens.activateSelection(x, y);
    	}	
    	// Runs after every release, whatever the state.
    	GameController.updateAdState();
        
        // -10 lies off screen, so paint's pause-button test fails until the next press.
        this.touchX = -10;
        this.touchY = -10;
        
        repaint();
    }
    

    
   /**
    * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled and startTimer
    * builds a new one.
    */
   private void stopTimer() {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
   }

   
   
   public final void refresh() {
      repaint();
   }
   
   
   
   /**
    * The null check keeps a single running timer even when called repeatedly.
    */
   private void startTimer()
   {
      if (timer == null)
      {
         timer = new Timer();
         // Runs GameTimerTask every 10 ms, starting after 10 ms.
         timer.schedule(new GameTimerTask(this), 10, 10);
      }
   }


   /**
    * Play resumes its timer only in state 1; the menu panels stay still until the player acts.
    */
   protected final void showNotify() {

      if(this.state == 1) {
         startTimer();  
      }
      GameController.paused = false;

      if(AdBanner.isEnabled())
      	controller.startTimer();
   }



   protected final void hideNotify() {

      if(isShown()) {
         return;  // still shown: MicroEmulator hides and re-shows the current screen on setCurrent(this)
      }
      // An active game is paused when the canvas is really hidden, so it comes back on the pause
      // menu.
      if(this.state == 1) {
         stopTimer();
         this.state = 2;  // Pause
      }
      GameController.paused = true;

      if(AdBanner.isEnabled())
      	controller.stopTimer();
   }




   /**
    * Keys only force a repaint; all input is handled by the pointer methods.
    */
   public final void keyPressed(int keyCode) {
      repaint();                   
   }
   
   /**
    * Counts calls in secondTicks and lowers timeLeft on every 60th one; at zero it advances the
    * level and shows the win panel, or the all-completed panel on level 50.
    */
   public final void tick() {
	   secondTicks++;
		
			if (secondTicks % 60 == 0) {
				timeLeft--;
				System.out.println("completed time==="+timeLeft);
				System.out.println("********LEVEL_SURVIVAL*********"+GameController.survivalProgress);
				// Only the entry equal to the current progress can fire; nextLevel raises the
				// progress but also reloads timeLeft, so later entries fire too only if that new
				// time is zero.
				for (int i = 1; i <= 50; i++) {
					if (i <= 49) {
						if (GameController.survivalProgress ==i && timeLeft == 0 ) {
							System.out.println("completed level i after ==="+timeLeft);
							// nextLevel already unlocks these levels, so the loop below sets the
							// same flags again.
							nextLevel();
							for (int j = 0; j < GameController.survivalProgress; j++) {
								levelUnlocked[j] = true;
							}
							this.stopTimer();
							// Stopping the timer keeps the countdown still while the win panel is
							// shown.
							this.state = 4;
							
						}
					} else {
						if ( GameController.survivalProgress ==i && timeLeft == 0) {
							System.out.println("completed level i after ==="+timeLeft);
							nextLevel();

							for (int j = 0; j < GameController.survivalProgress; j++) {
								levelUnlocked[j] = true;

							}
							this.stopTimer();
							// Level 50 has no next level, so the all-completed panel (state 6) is
							// shown instead.
							this.state = 6;

						}
					}
				}
		}
   }

}
