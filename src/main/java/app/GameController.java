/*
 * Runs the menu front end of the game as one full-screen canvas: a state field picks whether the
 * main menu, the difficulty list or the level grid is painted and receives keys and touches.
 * Selections move between these states, flip the shared sound and vibration flags, or hand the
 * display to a game, help or score screen, sometimes through an interstitial ad. Each paint
 * records the ad panel bounds that the next pointerPressed uses to decide which banner was
 * touched, and pointerReleased then activates that banner. A one-second timer, started in
 * showNotify and stopped in hideNotify, counts ticks for banner refreshes and repaints.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.AdBanner;

public final class GameController extends Canvas {

    private StartMidlet midlet;
    private ScrollListView scrollList;
    private SelectableList mainMenu;
    public SelectableList levelList;
    private SelectableList extraList;
    private SoundPlayer soundPlayer;
    private int screenWidth;
    private int screenHeight;
    
    protected MenuScreens menuScreens;
    private GameCanvas helpCanvas;
    private ScoreCanvas scoreCanvas;
    
    /**
     * The current screen. It is 0 until the constructor switches to mainMenuState. Every handler
     * compares it with == against the five state values below, and a value matching none of them
     * leaves paint drawing only the backdrop.
     */
    public int state = 0;
    public int mainMenuState = 1;
    public int levelSelectState = 2;
    public int levelGridState = 3;
    private int scoresState = 4;
    private int helpState = 5;
    
    /**
     * Set only by buildMainMenu when the matching link exists. pointerReleased acts on the freeapp
     * and removeadv ids only while these are true.
     */
    private boolean hasFreeApps = false;
    private boolean hasRemoveAds = false;
    
    /**
     * Static, so pointerReleased and selectDifficulty read and write these toggles and the
     * progress counters below through the class name rather than through an instance.
     */
    public static boolean soundOn = true;
    public static boolean vibrationOn = true;
    
    /**
     * Ad panel edges in pixels. paint rewrites them for each menu state, and pointerPressed reads
     * the values from the last paint for its banner hit test.
     */
    private int panelTop = 10;
    private int panelBottom;
    
    /**
     * Number of unlocked levels in each mode, starting at 1. selectDifficulty unlocks that many
     * leading levels, and pointerReleased sets the value to the chosen grid index plus one.
     */
    public static int easyProgress = 1; 
    public static int hardProgress = 1;
    public static int survivalProgress = 1;
    private Timer tickTimer;
    
    /**
     * Ticks counted since the last banner refresh request, one per timer run.
     */
    private int adTicks = 0;
    
    /**
     * True while the canvas is hidden. It is passed along with each banner refresh request.
     */
    public static boolean paused = false;

    /**
     * Builds the lists and sub-screens, then lays out the difficulty list. Assets.buttonBackground
     * must already be loaded, because its height positions the buttons. The main menu stays empty
     * here until buildMainMenu fills it.
     */
    public GameController(StartMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        
        mainMenu = new SelectableList();
        soundPlayer = new SoundPlayer(this);
        System.out.println("----------1----------");
        scrollList = new ScrollListView(midlet);
        System.out.println("----------2----------");
        levelList = new SelectableList();
        extraList = new SelectableList();
        extraList.build();
        menuScreens = new MenuScreens(this, midlet, screenWidth, screenHeight);
        helpCanvas = new GameCanvas(this, midlet);
        
        scoreCanvas = new ScoreCanvas(midlet, this);
        
        // Stacks the three mode buttons 45 px apart around half the background height. With a 200
        // px background they sit at y 55, 100 and 145.
        int middleY = Assets.buttonBackground.getHeight() / 2;
        int y1 = (middleY - 45);
        int y2 = middleY;
        int y3 = (middleY + 45);
        
        levelList.addItem("Easy", 0, Assets.easyButtonSelected, Assets.easyButtonUnselected, screenWidth / 2, y1);
        levelList.addItem("Hard", 1, Assets.hardButtonSelected, Assets.hardButtonUnselected, screenWidth / 2, y2);
        levelList.addItem("Survival", 2, Assets.survivalButtonSelected, Assets.survivalButtonUnselected, screenWidth / 2, y3);
        // Back sits at the lower right. Its x is the screen width minus half the button width
        // minus 15, so on a 240 px screen a 40 px button gets x 205.
        levelList.addItem("Back", 3, Assets.backButtonSelected, Assets.backButton, (screenWidth - Assets.backButtonSelected.getWidth() / 2) - 15, (screenHeight - Assets.backButtonSelected.getHeight() / 2) - 55);
        levelList.build();
        
        state = mainMenuState;
        
        panelTop = 10;
        panelBottom = Assets.buttonBackground.getHeight();

    }

    /**
     * Draws the backdrop, then the list for the current state, and records that state's panel
     * bounds before the banners are laid out with them. Because pointerPressed reads panelTop and
     * panelBottom, touches are tested against the layout of the most recent paint.
     */
    protected final void paint(Graphics g) {
        if (Assets.splashScreen != null) {
            g.drawImage(Assets.splashScreen, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (Assets.buttonBackground != null) {
            g.drawImage(Assets.buttonBackground, this.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }
        
        if (state == mainMenuState) {
            mainMenu.draw(g);
            panelTop = 30;
            panelBottom = this.getHeight() - 25;
        } else if (state == levelSelectState) {
            levelList.draw(g);
            panelTop = 40;
            panelBottom = this.getHeight() - 85;
        } else if (state == levelGridState) {
            if (Assets.splashScreen != null) {
                g.drawImage(Assets.splashScreen, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
            }
            if (Assets.buttonBackground != null) {
                g.drawImage(Assets.buttonBackground, this.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
            }
            scrollList.paint(g);
            // In the grid the panel runs from the top edge to 20 px below the background image,
            // not down near the screen bottom.
            panelTop = 0;
            panelBottom = Assets.buttonBackground.getHeight() + 20;
        }
        
        // Layout and size clamping run on every paint, so a banner that changes size is corrected
        // before it is drawn.
        if (AdBanner.isEnabled()) {
    	    AdBanner.setLayout(getWidth(), getHeight(), panelTop, panelBottom);
    	    clampAdSize();

    	    if (AdBanner.isTopVisible()) 
    	    {
    	    	AdBanner.drawTop(g);
    	    }

    	    if (AdBanner.isBottomVisible()) {
    	    	AdBanner.drawBottom(g);
    	    }
    	}
        
    }

    /**
     * Keys go to the list of the current state. In the level grid they go to extraList, not to the
     * scroll list that draws the grid.
     */
    public final void keyPressed(int keyCode) {
        if (state == mainMenuState) {
            mainMenu.handleKey(keyCode);
        } else if (state == levelSelectState) {
            levelList.handleKey(keyCode);
        } else if (state == levelGridState) {
        	extraList.handleKey(keyCode); 
        }
        repaint();
    }

    /**
     * Forwards the touch to the active list, then checks whether it landed on a banner. Only a
     * pressed flag is set here; updateAdState activates the banner on release.
     */
    public final void pointerPressed(int x, int y) {
        if (state == mainMenuState) {
            mainMenu.setTouch(x, y);
        } else if (state == levelSelectState) {
            levelList.setTouch(x, y);
        } else if(state == levelGridState) {
            scrollList.pointerPressed(x, y);
        }else if (state == scoresState) {
            scrollList.pointerPressed(x, y);
        }else if (state == helpState) {
            scrollList.pointerPressed(x, y);
        }
        
        if (AdBanner.isEnabled()) {
            // Mark which banner (top or bottom) the touch landed on
            if (x > (getWidth() / 2 - AdBanner.topWidth() / 2) &&
                x < (getWidth() / 2 + AdBanner.topWidth() / 2) &&
                y > panelTop  && y < (panelTop + AdBanner.topHeight() + 5)) {
            	// The top hit box is centred horizontally, topWidth wide, and runs from panelTop
            	// down to topHeight plus 5 px, with exclusive bounds. On a 240 px screen with a
            	// 200 px banner, x must fall between 21 and 219.
            	AdBanner.setTopPressed(true);
            	AdBanner.setBottomPressed(false);
            } else if (x > (getWidth() / 2 - AdBanner.bottomWidth() / 2) &&
                       x < (getWidth() / 2 + AdBanner.bottomWidth() / 2) &&
                       y > panelBottom - AdBanner.bottomHeight() - 5 &&
                       y < panelBottom) {
            	// The bottom box mirrors the top one, reaching up bottomHeight plus 5 px from
            	// panelBottom. A touch on neither banner leaves both flags as they were.
            	AdBanner.setTopPressed(false);
            	AdBanner.setBottomPressed(true);
            }
        }
        repaint();
    }

    /**
     * In the menus a drag drops the touched selection before the release reads it. The scrolling
     * states pass the drag to the scroll list.
     */
    public final void pointerDragged(int x, int y) {
        if (state == mainMenuState) {
            mainMenu.resetSelection();
        } else if (state == levelSelectState) {
            levelList.resetSelection();
        } else if(state == levelGridState) {
            scrollList.pointerDragged(x, y);
        }else if (state == scoresState) {
            scrollList.pointerDragged(x, y);
        }else if (state == helpState) {
            scrollList.pointerDragged(x, y);
        }
        repaint();
    }

    /**
     * Acts on the item under the finger when it is lifted, then lets updateAdState activate any
     * banner marked in pointerPressed. The main menu and the difficulty list ignore a selected
     * name equal to the literal "N/A".
     */
    public final void pointerReleased(int x, int y) {
        if (this.state == mainMenuState) {
            String selected;
            if (!(selected = this.mainMenu.getSelectedName()).equals("N/A")) {
                // Ids are lowercased before comparison, to match the lowercase names given in
                // buildMainMenu.
                String id = selected.toLowerCase();
                System.out.println("Sevelcted>> " + id);
                if (id.equals("start")) {
                	state = levelSelectState;
                    // Moving to the difficulty list is only a state change on this same canvas,
                    // which is set as the current screen again.
                    midlet.setScreen(this);
                } else if (id.equals("sound")) {
                    if (soundOn) {
                        soundOn = false;
                        mainMenu.setImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected);
                    } else {
                        soundOn = true;
                        // Plays a tap as feedback once sound has been turned back on.
                        soundPlayer.playTap(1);
                        mainMenu.setImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected);
                    }
                } else if (id.equals("vib")) {
                    if (vibrationOn) {
                        vibrationOn = false;
                        mainMenu.setImages("vib", Assets.vibrationOffButtonSelected, Assets.vibrationOffButtonUnselected);
                    } else {
                        vibrationOn = true;
                        // Vibrates through the display directly as feedback, right after the flag
                        // is set.
                        this.midlet.display.vibrate(100);
                        mainMenu.setImages("vib", Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected);
                    }
                } else if (id.equals("score")) {
                	// The score screen is given screen 2 and has its loaded flag reset before show
                	// makes it current.
                	scoreCanvas.screen = 2;
                	scoreCanvas.loaded = false;
                	show(scoreCanvas);
                } else if (id.equals("help")) {
                	HelpState.mode = 0;
                	midlet.setScreen(helpCanvas);
                } else if (id.equals("about")) {
                    midlet.showAbout();
                } else if (id.equals("exit")) {
                    midlet.setScreen(AdBanner.getExitScreen());
                }

                // These two ids do anything only when buildMainMenu added their items, which the
                // two flags track.
                if (hasFreeApps && id.equals("freeapp")) {
                    AdBanner.openFreeApps();
                }
                if (hasRemoveAds && id.equals("removeadv")) {
                    midlet.openRemoveAds();
                }
            }
            this.mainMenu.clearTouch();
            
        } else if (this.state == levelSelectState) {
            String selected;
            if (!(selected = levelList.getSelectedName()).equals("N/A")) {
                selectDifficulty(selected);
            }
            levelList.clearTouch();
        } else if (this.state == levelGridState) {

            // When selectedIndex is -1 nothing launches, and only the scroll list receives the
            // release.
            int selectedLevel = scrollList.selectedIndex;
            
            System.out.println("-------------MAIN------selected Index-----  //" + selectedLevel);

            if (selectedLevel != -1) {
                int levelIndex = selectedLevel;

                // The mode is the first of the three games whose isRunning flag is set;
                // selectDifficulty sets exactly one of them. Grid index 0 stores progress 1, and
                // index 4 stores 5.
                if (midlet.gamePlay.isRunning) {
                    if (levelIndex >= 0) {
                        midlet.gamePlay.gameState = 7; 
                        GameController.easyProgress = levelIndex + 1;
                        
                        // An interstitial comes before the game when banners are enabled and one
                        // is ready, or when the fallback is ready even with banners disabled.
                        // Otherwise the game screen is set directly.
                        if((AdBanner.isEnabled() && AdBanner.isInterstitialReady()) || AdBanner.isFallbackReady()) {
                        	AdBanner.showInterstitial(midlet.gamePlay);
                        } else {
                        	midlet.setScreen(midlet.gamePlay);
                        }
                     }
                } 
                else if (midlet.levelGame.isRunning) {
                    if (levelIndex >= 0) {
                        midlet.levelGame.state = 7;
                        GameController.hardProgress = levelIndex + 1;
                        
                        if((AdBanner.isEnabled() && AdBanner.isInterstitialReady()) || AdBanner.isFallbackReady()) {
                        	AdBanner.showInterstitial(midlet.levelGame);
                        } else {
                        	midlet.setScreen(midlet.levelGame);
                        }
                    }
                } 
                else if (midlet.survivalGame.isRunning) {
                    if (levelIndex >= 0) {
                        GameController.survivalProgress = levelIndex + 1;
                        // The survival time is read from the table at the chosen index, since
                        // progress minus one equals levelIndex. The seconds counter restarts at 0.
                        midlet.survivalGame.timeLeft = AppConfig.survivalTimes[GameController.survivalProgress - 1];
                        midlet.survivalGame.secondTicks = 0;
                        // Survival sets this canvas back to the main menu state before leaving,
                        // while the other two modes leave it in the grid state.
                        state = mainMenuState;
                        
                        if((AdBanner.isEnabled() && AdBanner.isInterstitialReady()) || AdBanner.isFallbackReady()) {
                        	AdBanner.showInterstitial(midlet.survivalGame);
                        } else {
                        	midlet.setScreen(midlet.survivalGame);
                        }
                       }
                    // reset runs after the screen has been handed to the survival game.
                    midlet.survivalGame.reset();
                }
            }
            scrollList.pointerReleased(x, y);

            repaint();
        } else if (this.state == scoresState) {
            scrollList.pointerReleased(x, y);
        } else if (this.state == helpState) {
            scrollList.pointerReleased(x, y);
        }
        
        // Runs in every state, after the list has handled the release.
        updateAdState();
        
        repaint();
    }
    
    
    
    /**
     * Activates at most one banner per release. The top banner wins if both flags are set, and a
     * banner is activated only if it is visible. Both flags are cleared afterwards, so the next
     * activation needs a new press.
     */
    public static void updateAdState() {
        if (AdBanner.isEnabled()) {
            if (AdBanner.wasTopTapped()) {
                if (AdBanner.isTopVisible()) 
                	AdBanner.activateTop(); 
            } else if (AdBanner.wasBottomTapped()) {
                if (AdBanner.isBottomVisible()) 
                	AdBanner.activateBottom(); 
            }
            AdBanner.setTopPressed(false);
            AdBanner.setBottomPressed(false);
            }
    }


    /**
     * Caps each banner height at 30 px and raises each width to at least 200 px. A 320 by 50
     * banner becomes 320 by 30, and a 150 by 20 one becomes 200 by 20.
     */
    public static void clampAdSize() {
        if (AdBanner.isEnabled()) {
            if (AdBanner.topHeight() > 30) AdBanner.setTopSize(AdBanner.topWidth(), 30);
            if (AdBanner.topWidth() < 200) AdBanner.setTopSize(200, AdBanner.topHeight());
            if (AdBanner.bottomHeight() > 30) AdBanner.setBottomSize(AdBanner.bottomWidth(), 30);
            if (AdBanner.bottomWidth() < 200) AdBanner.setBottomSize(200, AdBanner.bottomHeight());
        }
    }

    /**
     * Clears the main menu and adds its buttons again, placed relative to the screen width and a
     * fixed y of 80: sound and vibration down the left edge, exit and help down the right. Main
     * menu input has no items to act on until this has run.
     */
    public final void buildMainMenu() {
        int dy = Assets.buttonBackground.getHeight() / 2;

        this.mainMenu.clear();
        this.mainMenu.addItem("start", 2, Assets.playButtonSelected, Assets.playButtonUnselected, this.screenWidth / 2, dy + 20);
        this.mainMenu.addItem("sound", 0, Assets.soundButtonSelected, Assets.soundButtonUnselected, 10 + Assets.soundButtonSelected.getWidth() / 2, 80);
        this.mainMenu.addItem("vib", 1, Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected, 10 + Assets.vibrationOnButtonSelected.getWidth() / 2, 80 + Assets.vibrationOnButtonSelected.getHeight() + 5);
        this.mainMenu.addItem("exit", 6, Assets.exitButtonSelected, Assets.exitButtonUnselected, this.screenWidth - 10 - Assets.exitButtonUnselected.getWidth() / 2, 80);
        this.mainMenu.addItem("help", 7, Assets.helpButtonSelected, Assets.helpButtonUnselected, this.screenWidth - 10 - Assets.helpButtonUnselected.getWidth() / 2, 80 + Assets.helpButtonUnselected.getHeight() + 5);
        this.mainMenu.addItem("about", 4, Assets.aboutButtonSelected, Assets.aboutButtonUnselected, this.screenWidth / 2 - 80, dy + 20 + 80);
        
        // Both branches add the same optional items when the links exist, so freeapp and removeadv
        // appear whether or not banners are enabled.
        if (AdBanner.isEnabled()) {
            if (AdBanner.hasFreeAppsLink()) {
                this.hasFreeApps = true;
                this.mainMenu.addItem("freeapp", 5, Assets.freeAppsButtonSelected, Assets.freeAppsButtonUnselected, this.screenWidth / 2 + Assets.highScoreButtonSelected.getWidth() + 40, dy + 20 + 80);
            }

            if (AdBanner.hasRemoveAdsLink()) {
                this.hasRemoveAds = true;
                // Shifting left by one doubles the help button height. A 40 px help button puts
                // this item at y 170, below help.
                int removeAdsY = 80 + (Assets.helpButtonUnselected.getHeight() << 1) + 10;
                this.mainMenu.addItem("removeadv", 8, Assets.removeAdsButtonSelected, Assets.removeAdsButtonUnselected, this.screenWidth - 10 - Assets.removeAdsButtonUnselected.getWidth() / 2, removeAdsY);
            }
        } else {
        	  if (AdBanner.hasFreeAppsLink()) {
                  this.hasFreeApps = true;
                  this.mainMenu.addItem("freeapp", 5, Assets.freeAppsButtonSelected, Assets.freeAppsButtonUnselected, this.screenWidth / 2 + Assets.highScoreButtonSelected.getWidth() + 40, dy + 20 + 80);
              }

              if (AdBanner.hasRemoveAdsLink()) {
                  this.hasRemoveAds = true;
                  int removeAdsY = 80 + (Assets.helpButtonUnselected.getHeight() << 1) + 10;
                  this.mainMenu.addItem("removeadv", 8, Assets.removeAdsButtonSelected, Assets.removeAdsButtonUnselected, this.screenWidth - 10 - Assets.removeAdsButtonUnselected.getWidth() / 2, removeAdsY);
              }
        }
           this.mainMenu.build();
        
        // Reapplies the off images when sound or vibration is already off, because the addItem
        // calls above always use the on images.
        this.updateToggles();
    }
    
    public final void updateToggles() {
        System.out.println("Sound >" + soundOn);
        System.out.println("Vib   >" + vibrationOn);
        if (!soundOn) {
            mainMenu.setImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected);
        } else {
            mainMenu.setImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected);
        }
        if (!vibrationOn) {
            mainMenu.setImages("vib", Assets.vibrationOffButtonSelected, Assets.vibrationOffButtonUnselected);
        } else {
            mainMenu.setImages("vib", Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected);
        }
    }
    
    /**
     * Vibrates only while the vibration toggle is on.
     */
    protected final void vibrate(int ms) {
        if (vibrationOn) {
            midlet.display.vibrate(ms);
        }
    }
    
    public final void show(Displayable d) {
        midlet.display.setCurrent(d);
    }
    
    /**
     * Marks the chosen mode as the only running game, unlocks its first progress levels in that
     * game's levelUnlocked table, sets up the grid and switches to it. With progress 3, indexes 0
     * to 2 are unlocked. Back returns to the main menu, and any other name leaves state unchanged.
     */
    private void selectDifficulty(String mode) {
        String diffKey;
        if ((diffKey = mode.toLowerCase()).equals("easy")) {
        	state = mainMenuState;
            midlet.gamePlay.isRunning = true;
            midlet.survivalGame.isRunning = false;
            midlet.levelGame.isRunning = false;
            
            System.out.println("No. of RECORDS IN RMS*****MAIN_MENU_CANVAS********"  +GameController.easyProgress);
            for (int i = 0; i < GameController.easyProgress; i++){
    			GamePlayCanvas.levelUnlocked[i] = true;
            }
            scrollList.setup(Assets.levelUnlockedImage, Assets.levelSelectedImage, getWidth(), getHeight(), 50, 220, 50);

            state = levelGridState;
        } else if (diffKey.equals("hard")) {
            state = mainMenuState;
            midlet.levelGame.isRunning = true;
           midlet.gamePlay.isRunning = false;
           midlet.survivalGame.isRunning = false;
           System.out.println("No. of RECORDS IN RMS*****MAIN_MENU_CANVAS********"  +GameController.hardProgress);
           for (int i = 0; i < GameController.hardProgress; i++){
       			LevelCanvas.levelUnlocked[i] = true;
           }
           
           scrollList.setup(Assets.levelUnlockedImage, Assets.levelSelectedImage, getWidth(), getHeight(), 50, 220, 50);
           state = levelGridState;
        } else if (diffKey.equals("survival")) {
        	 state = mainMenuState;
             midlet.survivalGame.isRunning = true;
             midlet.levelGame.isRunning = false;
             midlet.gamePlay.isRunning = false;
             System.out.println("No. of RECORDS IN RMS*****MAIN_MENU_CANVAS********"  +GameController.survivalProgress);
             for (int i = 0; i < GameController.survivalProgress; i++){
         			BallPuzzleCanvas.levelUnlocked[i] = true;
             }
             
             scrollList.setup(Assets.levelUnlockedImage, Assets.levelSelectedImage, getWidth(), getHeight(), 50, 220, 50);

             state = levelGridState;
          } else if (diffKey.equals("back"))
             state = mainMenuState;
         }
    
    /**
     * Called once per timer run. With banners on, it requests a refresh after refreshInterval
     * ticks, passing whether the canvas is hidden, and restarts the count. It repaints on every
     * tick.
     */
    protected final void onTick() {
        if (AdBanner.isEnabled()) {
            adTicks++;
            if (adTicks >= AdBanner.refreshInterval()) {
            	AdBanner.requestRefresh(paused);
                adTicks = 0;
            }
        }
        repaint();
    }
    
    protected final void startTimer() {
        if (tickTimer == null) {
            tickTimer = new Timer();
            // The first run comes after 100 ms, then one every 1000 ms. The null check keeps
            // repeated showNotify calls from starting a second timer.
            tickTimer.schedule(new TickTask(this), 100L, 1000L);
        }
    }

    protected final void stopTimer() {
        if (tickTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared to let startTimer
            // create a new one.
            tickTimer.cancel();
            tickTimer = null;
        }
    }
    
    /**
     * The platform calls this when the canvas becomes visible and hideNotify when it is hidden.
     * Together they keep paused and the timer in step with visibility.
     */
    protected final void showNotify() {
        paused = false;
        startTimer();
   }

   protected final void hideNotify() {
        paused = true;
        stopTimer();
   }
}
