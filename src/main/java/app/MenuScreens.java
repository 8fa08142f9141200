package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreens {

	private int width;
	private int height;

	private StartMidlet midlet;

	private SelectableList pauseMenu; //Level select menu
	private SelectableList emptyMenu; 
	private SelectableList loseMenu;
	private SelectableList winMenu;
	private SelectableList timeUpMenu;
	private SelectableList okMenu;
	private SelectableList confirmMenu; 
	
	private boolean levelSelectShown = false;
	private boolean loseShown = false;
	private boolean winShown = false;
	private boolean timeUpShown = false;
	private boolean okShown = false; 
	private boolean confirmShown = false; 
	
	//	Offsets of the level number image on the level select screen
	private int digitOffsetY = 10; 
	private int digitOffsetX = 25;

	public MenuScreens(GameController gameState, StartMidlet parentMidlet, int width, int height) { 
		
		this.width = width; 
		this.height = height; 
		this.midlet = parentMidlet; 
		
		pauseMenu = new SelectableList(); 
		emptyMenu = new SelectableList(); 		
		
		System.out.println("------Object create-------"); 
		
		loseMenu = new SelectableList(); 
		winMenu = new SelectableList(); 
		timeUpMenu = new SelectableList(); 
		okMenu = new SelectableList(); 
		confirmMenu = new SelectableList(); 
		
		
		//	PAUSE MENU		
		pauseMenu.addItem("levels", 3, Assets.levelsButtonSelected, Assets.levelsButtonUnselected, width/2, Assets.buttonBackground.getHeight()/2+50); 
		pauseMenu.addItem("sound", 1, Assets.soundButtonSelected, Assets.soundButtonUnselected, width/2-80,  Assets.buttonBackground.getHeight()/2);
		pauseMenu.addItem("vib", 2, Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected, width/2+80, Assets.buttonBackground.getHeight()/2);
		pauseMenu.addItem("resume", 0, Assets.resumeButtonSelected, Assets.resumeButtonUnselected, width/2, Assets.buttonBackground.getHeight()/2-50); 
		pauseMenu.build(); 
		
		//	WIN MENU
		int finishButtonsY = Assets.backgroundCopy.getHeight()/2+50;
		
		System.out.println("----------1---------"); 
		
		winMenu.addItem("next", 0 , Assets.nextButtonSelected, Assets.nextButtonUnselected, width/2, finishButtonsY );
		winMenu.addItem("levels", 1, Assets.levelsButtonSelected, Assets.levelsButtonUnselected, width/2, finishButtonsY+40);
		winMenu.build();   
		
		System.out.println("----------2---------"); 
		
		//	TIMEUP MENU
		finishButtonsY = Assets.backgroundCopy.getHeight()/2+50;
		timeUpMenu.addItem("replay", 0, Assets.replayButtonSelected, Assets.replayButtonUnselected, width/2, finishButtonsY);
		timeUpMenu.addItem("levels", 1, Assets.levelsButtonSelected, Assets.levelsButtonUnselected, width/2, finishButtonsY+40);
		timeUpMenu.build();
		
		//	LOSE MENU 
		finishButtonsY = Assets.backgroundCopy.getHeight()/2+50;
		loseMenu.addItem("replay", 0, Assets.replayButtonSelected, Assets.replayButtonUnselected, width/2, finishButtonsY );
		loseMenu.addItem("mainmenu", 1, Assets.mainMenuButtonSelected, Assets.mainMenuButtonUnselected, width/2, finishButtonsY+40);
		loseMenu.build();
		
		//	OK MENU
		okMenu.addItem("ok", 0, Assets.okButtonSelected, Assets.okButtonUnselected, width/2, Assets.buttonBackground.getHeight()/2+50);
		okMenu.build(); 
		
		//	CONFIRM MENU 
		confirmMenu.addItem("yes", 0, Assets.yesButtonSelected, Assets.yesButtonUnselected, width/2-40, Assets.buttonBackground.getHeight()/2+50);
		confirmMenu.addItem("no", 1, Assets.noButtonSelected, Assets.noButtonUnselected, width/2+40, Assets.buttonBackground.getHeight()/2+50);
		confirmMenu.build(); 
		
	
		
	}

	/*	Method used to refresh the toggles in the pause menu
	 * 
	 */
	
	public final void refreshToggles() {
		if(!GameController.soundOn)
			pauseMenu.setImages("sound", Assets.soundOffButtonSelected, Assets.soundOffButtonUnselected); 
		else
			pauseMenu.setImages("sound", Assets.soundButtonSelected, Assets.soundButtonUnselected); 

		if(!GameController.vibrationOn)
			pauseMenu.setImages("vib", Assets.vibrationOffButtonSelected, Assets.vibrationOffButtonUnselected); 
		else
			pauseMenu.setImages("vib", Assets.vibrationOnButtonSelected, Assets.vibrationOnButtonUnselected);
	}

	public final void paintConfirm(Graphics graphics) {
		
		confirmShown = true;
		okShown = false ;
		levelSelectShown = false;
		winShown = false;
		timeUpShown = false;
		loseShown = false;
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.buttonBackground, 0, 0, 0);
		graphics.drawImage(Assets.resetPromptImage, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);

		confirmMenu.draw(graphics); 
		
		
		
	}

	public final void paintOk(Graphics graphics) {

		okShown = true; 
		levelSelectShown = false;
		winShown = false;
		timeUpShown = false;
		loseShown = false;
		confirmShown = false;
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.buttonBackground, 0, 0, 0);
		graphics.drawImage(Assets.targetPromptImage, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		
		graphics.setColor(255, 255, 255); 
		graphics.setFont(AppConfig.largeBoldFont);

		if(midlet.gamePlay.isRunning)
		{     
			for(int i = 1; i<=50; i++)
			{
				if(GameController.easyProgress == i)
				{
					graphics.drawString(" "+AppConfig.localScoreTable[GameController.easyProgress -1], width/2 - AppConfig.largeBoldFont.getHeight(), height/2 -AppConfig.largeBoldFont.getHeight() , 0);		

				}
			}
		}
		else if(midlet.levelGame.needsRedraw)
		{
			for(int i = 1; i<=50; i++)
			{
				if(GameController.hardProgress == i)
				{
					graphics.drawString(" "+AppConfig.globalScoreTable[GameController.hardProgress -1], width/2 - AppConfig.largeBoldFont.getHeight(), height/2 -AppConfig.largeBoldFont.getHeight() , 0);		

				}
			}
		}

		okMenu.draw(graphics); 

	}

	//	DRAW Level Select Screen
	public final void paintLevelSelect(Graphics graphics) {

		levelSelectShown = true; 
		winShown = false;
		timeUpShown = false;
		loseShown = false;
		okShown = false;
		confirmShown = false;
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.buttonBackground, 0, 0, 0);
		graphics.drawImage(Assets.resumeLevelImage,Assets.buttonBackground.getWidth()/2-40,Assets.buttonBackground.getHeight()/2-10,0);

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
		else if(midlet.levelGame.needsRedraw)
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

		else if(midlet.survivalGame.busy)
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
		timeUpShown = false;
		loseShown = false;
		levelSelectShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Assets.levelCompletedImage, Assets.backgroundCopy.getWidth()/2, Assets.backgroundCopy.getHeight()/2-90, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setColor(255, 0, 0); 
		graphics.setFont(AppConfig.largeBoldFont); 
		graphics.drawImage(Assets.totalScoreLabel,Assets.backgroundCopy.getWidth()/2-80,Assets.backgroundCopy.getHeight()/2-30, 0);
		
		if(midlet.gamePlay.isRunning)
			graphics.drawString(": "+ midlet.gamePlay.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);
		
		else if(midlet.levelGame.needsRedraw)
			graphics.drawString(": "+ midlet.levelGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);

		else if(midlet.survivalGame.busy)
			graphics.drawString(": "+ midlet.survivalGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);


		winMenu.draw(graphics); 

	}

	public final void paintLose(Graphics graphics) {
		
		loseShown = true;
		winShown = false;
		levelSelectShown = false;
		timeUpShown = false;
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
		
		else if(midlet.levelGame.needsRedraw)
			graphics.drawString(": "+ midlet.levelGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);

		else if(midlet.survivalGame.busy)
			graphics.drawString(": "+ midlet.survivalGame.score , Assets.backgroundCopy.getWidth()/2+50, Assets.backgroundCopy.getHeight()/2-30 ,0);

		loseMenu.draw(graphics); 

	}

	public final void paintTimeUp(Graphics graphics) {

		timeUpShown = true;
		loseShown = false;
		winShown = false;
		levelSelectShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Assets.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Assets.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Assets.levelFailedImage, Assets.backgroundCopy.getWidth()/2, Assets.backgroundCopy.getHeight()/2-80, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setColor(0);
		graphics.setFont(AppConfig.largeBoldFont);
		timeUpMenu.draw(graphics); 
	}

	
	
	public final void setItemImages(String itemName, Image selectedImage, Image unselectedImage){ 
		
		if(levelSelectShown)
			pauseMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(timeUpShown)
			timeUpMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(winShown)
			winMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(loseShown)
			loseMenu.setImages(itemName, selectedImage, unselectedImage); 
		else if(okShown)
			okMenu.setImages(itemName, selectedImage, unselectedImage);
		else if(confirmShown)
			confirmMenu.setImages(itemName, selectedImage, unselectedImage); 			
		
	
	}
	
	protected final void handlePointer(int x, int y) {
		if(levelSelectShown)
			pauseMenu.setTouch(x, y); 
		else if(winShown)
			winMenu.setTouch(x, y); 
		else if(timeUpShown)
			timeUpMenu.setTouch(x, y); 
		else if(loseShown)
			loseMenu.setTouch(x, y);
		else if(okShown)
			okMenu.setTouch(x, y); 
		else if(confirmShown)
			confirmMenu.setTouch(x, y); 
	}
	
	
	protected final void activateSelection(int x, int y){
		if(levelSelectShown)
			pauseMenu.clearTouch(); 
		else if(winShown)
			winMenu.clearTouch();
		else if(timeUpShown)
			timeUpMenu.clearTouch();
		else if(loseShown)
			loseMenu.clearTouch();
		else if(okShown)
			okMenu.clearTouch();
		else if(confirmShown)
			confirmMenu.clearTouch();
		
	}
	
	protected final String getSelectedLabel(){
		if(levelSelectShown)
			return pauseMenu.getSelectedName(); 
		else if(winShown)
			return winMenu.getSelectedName();
		else if(timeUpShown)
			return  timeUpMenu.getSelectedName();
		else if(loseShown)
			return  loseMenu.getSelectedName();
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
