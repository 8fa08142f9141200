/*
 * Builds and paints the in-game overlay screens: pause, level won, level failed, all levels
 * completed, target-score prompt and reset confirmation. Each screen is a SelectableList of image
 * buttons, laid out once in the constructor from Assets image sizes. Each paint method draws its
 * screen and records it as the one showing through the Shown flags. The input and lookup methods
 * then pass touches, image swaps and selection queries to that screen's list, so the last screen
 * painted gets all input.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreens {

	private int width;
	private int height;

	private StartMidlet midlet;

	/**
	 * One list per screen; emptyMenu gets no items and is queried by getSelectedLabel only when no
	 * screen has been painted yet.
	 */
	private SelectableList pauseMenu;
	private SelectableList emptyMenu; 
	private SelectableList allCompletedMenu;
	private SelectableList winMenu;
	private SelectableList failedMenu;
	private SelectableList okMenu;
	private SelectableList confirmMenu; 
	
	/**
	 * Each paint method sets its own flag and clears the other five, so at most one is true after
	 * a paint; all start false, so before the first paint the routing methods do nothing.
	 */
	private boolean pauseShown = false;
	private boolean allCompletedShown = false;
	private boolean winShown = false;
	private boolean failedShown = false;
	private boolean okShown = false; 
	private boolean confirmShown = false; 
	
	//	Offsets of the level number image on the pause screen
	private int digitOffsetY = 10; 
	private int digitOffsetX = 25;

	/**
	 * Reads image sizes from Assets, so those images must be loaded before this runs; button
	 * positions are fixed here and are not recomputed later.
	 */
	public MenuScreens(GameController controller, StartMidlet parentMidlet, int width, int height) { 
		
		this.width = width; 
		this.height = height; 
		this.midlet = parentMidlet; 
		
		pauseMenu = new SelectableList(); 
		emptyMenu = new SelectableList(); 		
		
		System.out.println("------Object create-------"); 
		
		allCompletedMenu = new SelectableList(); 
		winMenu = new SelectableList(); 
		failedMenu = new SelectableList(); 
		okMenu = new SelectableList(); 
		confirmMenu = new SelectableList(); 
		
		
		//	PAUSE MENU		
		pauseMenu.addItem("levels", 3, Assets.levelsButtonSelected, Assets.levelsButtonUnselected, width/2, Assets.buttonBackground.getHeight()/2+50); 
		// Pause layout around the background's vertical centre c: resume at c-50, sound and vib on
		// row c at 80 px left and right of width/2, levels at c+50. For example, height 320 and
		// width 240 give resume y 110, sound (40,160), vib (200,160) and levels y 210. The indices
		// 0 to 3 follow that on-screen order, not the order of the addItem calls.
		pauseMenu.addItem("sound", 1, Assets.soundButtonSelected, Assets.soundButtonUnselected, width/2-80,  Assets.buttonBackground.getHeight()/2);
		pauseMenu.addItem("vib", 2, Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected, width/2+80, Assets.buttonBackground.getHeight()/2);
		pauseMenu.addItem("resume", 0, Assets.resumeButtonSelected, Assets.resumeButtonUnselected, width/2, Assets.buttonBackground.getHeight()/2-50); 
		pauseMenu.build(); 
		
		//	WIN MENU
		int finishButtonsY = Assets.backgroundCopy.getHeight()/2+50;
		
		System.out.println("----------1---------"); 
		
		// The won, failed and all-completed screens share one button column centred on width/2:
		// the first button at half the backgroundCopy height plus 50, the second 40 px below.
		winMenu.addItem("next", 0 , Assets.nextButtonSelected, Assets.nextButtonUnselected, width/2, finishButtonsY );
		winMenu.addItem("levels", 1, Assets.levelsButtonSelected, Assets.levelsButtonUnselected, width/2, finishButtonsY+40);
		winMenu.build();   
		
		System.out.println("----------2---------"); 
		
		//	FAILED MENU
		finishButtonsY = Assets.backgroundCopy.getHeight()/2+50;
		failedMenu.addItem("replay", 0, Assets.replayButtonSelected, Assets.replayButtonUnselected, width/2, finishButtonsY);
		failedMenu.addItem("levels", 1, Assets.levelsButtonSelected, Assets.levelsButtonUnselected, width/2, finishButtonsY+40);
		failedMenu.build();
		
		//	ALL LEVELS COMPLETED MENU 
		finishButtonsY = Assets.backgroundCopy.getHeight()/2+50;
		allCompletedMenu.addItem("replay", 0, Assets.replayButtonSelected, Assets.replayButtonUnselected, width/2, finishButtonsY );
		allCompletedMenu.addItem("mainmenu", 1, Assets.mainMenuButtonSelected, Assets.mainMenuButtonUnselected, width/2, finishButtonsY+40);
		allCompletedMenu.build();
		
		//	OK MENU
		okMenu.addItem("ok", 0, Assets.okButtonSelected, Assets.okButtonUnselected, width/2, Assets.buttonBackground.getHeight()/2+50);
		okMenu.build(); 
		
		//	CONFIRM MENU 
		confirmMenu.addItem("yes", 0, Assets.yesButtonSelected, Assets.yesButtonUnselected, width/2-40, Assets.buttonBackground.getHeight()/2+50);
		// Yes and no sit 40 px left and right of centre, on the same row as the ok button.
		confirmMenu.addItem("no", 1, Assets.noButtonSelected, Assets.noButtonUnselected, width/2+40, Assets.buttonBackground.getHeight()/2+50);
		confirmMenu.build(); 
		
	
		
	}

	/*	Method used to refresh the toggles in the pause menu
	 * 
	 */
	
	public final void refreshToggles() {
		// The constructor starts sound and vib with the "on" images whatever the flags hold, so
		// the pause menu matches GameController.soundOn and vibrationOn only after this runs.
		if(!GameController.soundOn)
			pauseMenu.setImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected); 
		else
			pauseMenu.setImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected); 

		if(!GameController.vibrationOn)
			pauseMenu.setImages("vib", Assets.vibrationOffButtonSelected, Assets.vibrationOffButtonUnselected); 
		else
			pauseMenu.setImages("vib", Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected);
	}

	/**
	 * Draw order sets the layering: splash centred, button background from the top-left corner,
	 * prompt centred, then the buttons on top. The flags are set first so that later touches reach
	 * confirmMenu.
	 */
	public final void paintConfirm(Graphics graphics) {
		
		confirmShown = true;
		okShown = false ;
		pauseShown = false;
		winShown = false;
		failedShown = false;
		allCompletedShown = false;
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.buttonBackground, 0, 0, 0);
		graphics.drawImage(Assets.resetPromptImage, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);

		confirmMenu.draw(graphics); 
		
		
		
	}

	public final void paintOk(Graphics graphics) {

		okShown = true; 
		pauseShown = false;
		winShown = false;
		failedShown = false;
		allCompletedShown = false;
		confirmShown = false;
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.buttonBackground, 0, 0, 0);
		graphics.drawImage(Assets.targetPromptImage, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		
		graphics.setColor(255, 255, 255); 
		graphics.setFont(AppConfig.largeBoldFont);

		// Shows the current level's target score: easy targets while gamePlay runs, hard targets
		// while levelGame runs, and none in survival mode. The loop matches only progress 1 to 50
		// and the array is zero-based, so progress 3 prints easyTargetScores[2]; any other
		// progress draws no number.
		if(midlet.gamePlay.isRunning)
		{     
			for(int i = 1; i<=50; i++)
			{
				if(GameController.easyProgress == i)
				{
					graphics.drawString(" "+AppConfig.easyTargetScores[GameController.easyProgress -1], width/2 - AppConfig.largeBoldFont.getHeight(), height/2 -AppConfig.largeBoldFont.getHeight() , 0);		

				}
			}
		}
		else if(midlet.levelGame.isRunning)
		{
			for(int i = 1; i<=50; i++)
			{
				if(GameController.hardProgress == i)
				{
					graphics.drawString(" "+AppConfig.hardTargetScores[GameController.hardProgress -1], width/2 - AppConfig.largeBoldFont.getHeight(), height/2 -AppConfig.largeBoldFont.getHeight() , 0);		

				}
			}
		}

		okMenu.draw(graphics); 

	}

	//	DRAW Pause Screen
	public final void paintPause(Graphics graphics) {

		pauseShown = true; 
		winShown = false;
		failedShown = false;
		allCompletedShown = false;
		okShown = false;
		confirmShown = false;
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.buttonBackground, 0, 0, 0);
		// The resume-level label sits 40 px left of and 10 px below the background centre; the
		// level number image goes digitOffsetX to the right of and digitOffsetY above that centre.
		graphics.drawImage(Assets.resumeLevelImage,Assets.buttonBackground.getWidth()/2-40,Assets.buttonBackground.getHeight()/2-10,0);

		// The first running mode, checked in the order gamePlay, levelGame, survivalGame, picks
		// the progress counter. Progress p draws numberImages[p-1] only for p from 1 to 50, so
		// progress 7 draws numberImages[6].
		if(midlet.gamePlay.isRunning)
		{
			for(int i=1;i<=50;i++)
			{
				if(GameController.easyProgress==i)
				{
					graphics.drawImage(Assets.numberImages[GameController.easyProgress-1],Assets.buttonBackground.getWidth()/2+digitOffsetX, 
							Assets.buttonBackground.getHeight()/2-digitOffsetY , 0);
				}
			}
		}
		else if(midlet.levelGame.isRunning)
		{

			for(int i=1;i<=50;i++)
			{
				if(GameController.hardProgress ==i)
				{
					graphics.drawImage(Assets.numberImages[GameController.hardProgress-1],Assets.buttonBackground.getWidth()/2+digitOffsetX, 
							Assets.buttonBackground.getHeight()/2-digitOffsetY , 0);
				}		
			}
		}

		else if(midlet.survivalGame.isRunning)
		{
			for(int i=1;i<=50;i++)
			{
				if(GameController.survivalProgress==i)
				{
					graphics.drawImage(Assets.numberImages[GameController.survivalProgress-1],Assets.buttonBackground.getWidth()/2+digitOffsetX, 
							Assets.buttonBackground.getHeight()/2-digitOffsetY, 0);       
				}
			}
		}	

		pauseMenu.draw(graphics); 

	}

	// DRAW Win Screen
	public final void paintWin(Graphics graphics) {
	
		winShown = true;
		failedShown = false;
		allCompletedShown = false;
		pauseShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Assets.levelCompletedImage, Assets.backgroundCopy.getWidth()/2, Assets.backgroundCopy.getHeight()/2-90, Graphics.VCENTER | Graphics.HCENTER);
		// The score is drawn in red 50 px right of centre, on the row of the total score label
		// that starts 80 px left of centre. If no mode is running, only the label appears; the
		// all-completed screen repeats this layout.
		graphics.setColor(255, 0, 0); 
		graphics.setFont(AppConfig.largeBoldFont); 
		graphics.drawImage(Assets.totalScoreLabel,Assets.backgroundCopy.getWidth()/2-80,Assets.backgroundCopy.getHeight()/2-30, 0);
		
		if(midlet.gamePlay.isRunning)
			graphics.drawString(": "+ midlet.gamePlay.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);
		
		else if(midlet.levelGame.isRunning)
			graphics.drawString(": "+ midlet.levelGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);

		else if(midlet.survivalGame.isRunning)
			graphics.drawString(": "+ midlet.survivalGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);


		winMenu.draw(graphics); 

	}

	public final void paintAllCompleted(Graphics graphics) {
		
		allCompletedShown = true;
		winShown = false;
		pauseShown = false;
		failedShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Assets.allLevelsCompletedImage, Assets.backgroundCopy.getWidth()/2, Assets.backgroundCopy.getHeight()/2-90, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setColor(255, 0, 0); 
		graphics.setFont(AppConfig.largeBoldFont); 
		graphics.drawImage(Assets.totalScoreLabel,Assets.backgroundCopy.getWidth()/2-80,Assets.backgroundCopy.getHeight()/2-30, 0);
		if(midlet.gamePlay.isRunning)
			graphics.drawString(": "+ midlet.gamePlay.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);
		
		else if(midlet.levelGame.isRunning)
			graphics.drawString(": "+ midlet.levelGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);

		else if(midlet.survivalGame.isRunning)
			graphics.drawString(": "+ midlet.survivalGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);

		allCompletedMenu.draw(graphics); 

	}

	public final void paintFailed(Graphics graphics) {

		failedShown = true;
		allCompletedShown = false;
		winShown = false;
		pauseShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Assets.levelFailedImage, Assets.backgroundCopy.getWidth()/2, Assets.backgroundCopy.getHeight()/2-80, Graphics.VCENTER | Graphics.HCENTER);
		// No score is shown here; the black colour and large font stay set while the menu draws.
		graphics.setColor(0);
		graphics.setFont(AppConfig.largeBoldFont);
		failedMenu.draw(graphics); 
	}

	
	
	/**
	 * Changes the images of the named item in the menu of the screen painted last; before any
	 * paint the call has no effect.
	 */
	public final void setItemImages(String itemName, Image selectedImage, Image unselectedImage){ 
		
		if(pauseShown)
			pauseMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(failedShown)
			failedMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(winShown)
			winMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(allCompletedShown)
			allCompletedMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(okShown)
			okMenu.setImages(itemName, selectedImage, unselectedImage);
		else if(confirmShown)
			confirmMenu.setImages(itemName, selectedImage, unselectedImage); 			
		
	
	}
	
	/**
	 * Passes the touch position to setTouch of the menu of the screen painted last; before any
	 * paint it is ignored.
	 */
	protected final void handlePointer(int x, int y) {
		if(pauseShown)
			pauseMenu.setTouch(x, y); 
		else if(winShown)
			winMenu.setTouch(x, y); 
		else if(failedShown)
			failedMenu.setTouch(x, y); 
		else if(allCompletedShown)
			allCompletedMenu.setTouch(x, y);
		else if(okShown)
			okMenu.setTouch(x, y); 
		else if(confirmShown)
			confirmMenu.setTouch(x, y); 
	}
	
	
	/**
	 * Calls clearTouch on the menu of the screen painted last; before any paint it does nothing.
	 */
	protected final void activateSelection(int x, int y){
		if(pauseShown)
			pauseMenu.clearTouch(); 
		else if(winShown)
			winMenu.clearTouch();
		else if(failedShown)
			failedMenu.clearTouch();
		else if(allCompletedShown)
			allCompletedMenu.clearTouch();
		else if(okShown)
			okMenu.clearTouch();
		else if(confirmShown)
			confirmMenu.clearTouch();
		
	}
	
	/**
	 * Returns the selected item name of the screen painted last, or emptyMenu's answer if none has
	 * been painted. The names are those given to addItem in the constructor, such as "resume" or
	 * "next".
	 */
	protected final String getSelectedLabel(){
		if(pauseShown)
			return pauseMenu.getSelectedName(); 
		else if(winShown)
			return winMenu.getSelectedName();
		else if(failedShown)
			return  failedMenu.getSelectedName();
		else if(allCompletedShown)
			return  allCompletedMenu.getSelectedName();
		else 
			if(okShown)
				return okMenu.getSelectedName();
			else 
				if(confirmShown)
			return confirmMenu.getSelectedName();
			else
				return emptyMenu.getSelectedName(); 
		
	}
	
}
