package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreens {

	private int width;
	private int height;

	private StartMidlet midlet;

	private Menu pauseMenu; //Level select menu
	private Menu emptyMenu; 
	private Menu loseMenu;
	private Menu winMenu;
	private Menu timeUpMenu;
	private Menu okMenu;
	private Menu confirmMenu; 
	
	private boolean levelSelectShown = false;
	private boolean loseShown = false;
	private boolean winShown = false;
	private boolean timeUpShown = false;
	private boolean okShown = false; 
	private boolean confirmShown = false; 
	
	//	Offsets of the level number image on the level select screen
	private int digitOffsetY = 10; 
	private int digitOffsetX = 25;

	public MenuScreens(GameState gameState, StartMidlet parentMidlet, int width, int height) { 
		
		this.width = width; 
		this.height = height; 
		this.midlet = parentMidlet; 
		
		pauseMenu = new Menu(); 
		emptyMenu = new Menu(); 		
		
		System.out.println("------Object create-------"); 
		
		loseMenu = new Menu(); 
		winMenu = new Menu(); 
		timeUpMenu = new Menu(); 
		okMenu = new Menu(); 
		confirmMenu = new Menu(); 
		
		
		//	PAUSE MENU		
		pauseMenu.addItem("levels", 3, Resources.levelsButtonSelected, Resources.levelsButtonUnselected, width/2, Resources.buttonBackground.getHeight()/2+50); 
		pauseMenu.addItem("sound", 1, Resources.soundButtonSelected, Resources.soundButtonUnselected, width/2-80,  Resources.buttonBackground.getHeight()/2);
		pauseMenu.addItem("vib", 2, Resources.vibrationOnButtonSelected, Resources.vibrationOnButtonUnselected, width/2+80, Resources.buttonBackground.getHeight()/2);
		pauseMenu.addItem("resume", 0, Resources.resumeButtonSelected, Resources.resumeButtonUnselected, width/2, Resources.buttonBackground.getHeight()/2-50); 
		pauseMenu.build(); 
		
		//	WIN MENU
		int finishButtonsY = Resources.backgroundCopy.getHeight()/2+50;
		
		System.out.println("----------1---------"); 
		
		winMenu.addItem("next", 0 , Resources.nextButtonSelected, Resources.nextButtonUnselected, width/2, finishButtonsY );
		winMenu.addItem("levels", 1, Resources.levelsButtonSelected, Resources.levelsButtonUnselected, width/2, finishButtonsY+40);
		winMenu.build();   
		
		System.out.println("----------2---------"); 
		
		//	TIMEUP MENU
		finishButtonsY = Resources.backgroundCopy.getHeight()/2+50;
		timeUpMenu.addItem("replay", 0, Resources.replayButtonSelected, Resources.replayButtonUnselected, width/2, finishButtonsY);
		timeUpMenu.addItem("levels", 1, Resources.levelsButtonSelected, Resources.levelsButtonUnselected, width/2, finishButtonsY+40);
		timeUpMenu.build();
		
		//	LOSE MENU 
		finishButtonsY = Resources.backgroundCopy.getHeight()/2+50;
		loseMenu.addItem("replay", 0, Resources.replayButtonSelected, Resources.replayButtonUnselected, width/2, finishButtonsY );
		loseMenu.addItem("mainmenu", 1, Resources.mainMenuButtonSelected, Resources.mainMenuButtonUnselected, width/2, finishButtonsY+40);
		loseMenu.build();
		
		//	OK MENU
		okMenu.addItem("ok", 0, Resources.okButtonSelected, Resources.okButtonUnselected, width/2, Resources.buttonBackground.getHeight()/2+50);
		okMenu.build(); 
		
		//	CONFIRM MENU 
		confirmMenu.addItem("yes", 0, Resources.yesButtonSelected, Resources.yesButtonUnselected, width/2-40, Resources.buttonBackground.getHeight()/2+50);
		confirmMenu.addItem("no", 1, Resources.noButtonSelected, Resources.noButtonUnselected, width/2+40, Resources.buttonBackground.getHeight()/2+50);
		confirmMenu.build(); 
		
	
		
	}

	/*	Method used to refresh the toggles in the pause menu
	 * 
	 */
	
	public final void refreshToggles() {
		if(!GameState.soundOn)
			pauseMenu.setImages("sound", Resources.soundOffButtonSelected, Resources.soundOffButtonUnselected); 
		else
			pauseMenu.setImages("sound", Resources.soundButtonSelected, Resources.soundButtonUnselected); 

		if(!GameState.vibrationOn)
			pauseMenu.setImages("vib", Resources.vibrationOffButtonSelected, Resources.vibrationOffButtonUnselected); 
		else
			pauseMenu.setImages("vib", Resources.vibrationOnButtonSelected, Resources.vibrationOnButtonUnselected);
	}

	public final void paintConfirm(Graphics graphics) {
		
		confirmShown = true;
		okShown = false ;
		levelSelectShown = false;
		winShown = false;
		timeUpShown = false;
		loseShown = false;
		
		graphics.drawImage(Resources.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Resources.buttonBackground, 0, 0, 0);
		graphics.drawImage(Resources.resetPromptImage, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);

		confirmMenu.draw(graphics); 
		
		
		
	}

	public final void paintOk(Graphics graphics) {

		okShown = true; 
		levelSelectShown = false;
		winShown = false;
		timeUpShown = false;
		loseShown = false;
		confirmShown = false;
		
		graphics.drawImage(Resources.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Resources.buttonBackground, 0, 0, 0);
		graphics.drawImage(Resources.targetPromptImage, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		
		graphics.setColor(255, 255, 255); 
		graphics.setFont(LevelData.largeBoldFont);

		if(midlet.firstGame.active)
		{     
			for(int i = 1; i<=50; i++)
			{
				if(GameState.firstGameLevel == i)
				{
					graphics.drawString(" "+LevelData.localScoreTable[GameState.firstGameLevel -1], width/2 - LevelData.largeBoldFont.getHeight(), height/2 -LevelData.largeBoldFont.getHeight() , 0);		

				}
			}
		}
		else if(midlet.secondGame.running)
		{
			for(int i = 1; i<=50; i++)
			{
				if(GameState.secondGameLevel == i)
				{
					graphics.drawString(" "+LevelData.globalScoreTable[GameState.secondGameLevel -1], width/2 - LevelData.largeBoldFont.getHeight(), height/2 -LevelData.largeBoldFont.getHeight() , 0);		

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
		
		graphics.drawImage(Resources.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Resources.buttonBackground, 0, 0, 0);
		graphics.drawImage(Resources.resumeLevelImage,Resources.buttonBackground.getWidth()/2-40,Resources.buttonBackground.getHeight()/2-10,0);

		if(midlet.firstGame.active)
		{
			for(int i=1;i<=50;i++)
			{
				if(GameState.firstGameLevel==i)
				{
					graphics.drawImage(Resources.numberImages[GameState.firstGameLevel-1],Resources.buttonBackground.getWidth()/2+digitOffsetX, 
							Resources.buttonBackground.getHeight()/2-digitOffsetY , 0);
				}
			}
		}
		else if(midlet.secondGame.running)
		{

			for(int i=1;i<=50;i++)
			{
				if(GameState.secondGameLevel ==i)
				{
					graphics.drawImage(Resources.numberImages[GameState.secondGameLevel-1],Resources.buttonBackground.getWidth()/2+digitOffsetX, 
							Resources.buttonBackground.getHeight()/2-digitOffsetY , 0);
				}		
			}
		}

		else if(midlet.thirdGame.running)
		{
			for(int i=1;i<=50;i++)
			{
				if(GameState.thirdGameLevel==i)
				{
					graphics.drawImage(Resources.numberImages[GameState.thirdGameLevel-1],Resources.buttonBackground.getWidth()/2+digitOffsetX, 
							Resources.buttonBackground.getHeight()/2-digitOffsetY, 0);       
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
		
		graphics.drawImage(Resources.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Resources.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Resources.levelCompletedImage, Resources.backgroundCopy.getWidth()/2, Resources.backgroundCopy.getHeight()/2-90, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setColor(255, 0, 0); 
		graphics.setFont(LevelData.largeBoldFont); 
		graphics.drawImage(Resources.totalScoreLabel,Resources.backgroundCopy.getWidth()/2-80,Resources.backgroundCopy.getHeight()/2-30, 0);
		
		if(midlet.firstGame.active)
			graphics.drawString(": "+ midlet.firstGame.score , Resources.backgroundCopy.getWidth()/2+50, Resources.backgroundCopy.getHeight()/2-30 ,0);
		
		else if(midlet.secondGame.running)
			graphics.drawString(": "+ midlet.secondGame.score , Resources.backgroundCopy.getWidth()/2+50, Resources.backgroundCopy.getHeight()/2-30 ,0);

		else if(midlet.thirdGame.running)
			graphics.drawString(": "+ midlet.thirdGame.score , Resources.backgroundCopy.getWidth()/2+50, Resources.backgroundCopy.getHeight()/2-30 ,0);


		winMenu.draw(graphics); 

	}

	public final void paintLose(Graphics graphics) {
		
		loseShown = true;
		winShown = false;
		levelSelectShown = false;
		timeUpShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Resources.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Resources.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Resources.allLevelsCompletedImage, Resources.backgroundCopy.getWidth()/2, Resources.backgroundCopy.getHeight()/2-90, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setColor(255, 0, 0); 
		graphics.setFont(LevelData.largeBoldFont); 
		graphics.drawImage(Resources.totalScoreLabel,Resources.backgroundCopy.getWidth()/2-80,Resources.backgroundCopy.getHeight()/2-30, 0);
		if(midlet.firstGame.active)
			graphics.drawString(": "+ midlet.firstGame.score , Resources.backgroundCopy.getWidth()/2+50, Resources.backgroundCopy.getHeight()/2-30 ,0);
		
		else if(midlet.secondGame.running)
			graphics.drawString(": "+ midlet.secondGame.score , Resources.backgroundCopy.getWidth()/2+50, Resources.backgroundCopy.getHeight()/2-30 ,0);

		else if(midlet.thirdGame.running)
			graphics.drawString(": "+ midlet.thirdGame.score , Resources.backgroundCopy.getWidth()/2+50, Resources.backgroundCopy.getHeight()/2-30 ,0);

		loseMenu.draw(graphics); 

	}

	public final void paintTimeUp(Graphics graphics) {

		timeUpShown = true;
		loseShown = false;
		winShown = false;
		levelSelectShown = false;
		okShown = false;
		confirmShown = false; 
		
		graphics.drawImage(Resources.splashScreen, width/2, height/2, Graphics.VCENTER|Graphics.HCENTER);
		graphics.drawImage(Resources.backgroundCopy, 0, 0, 0);
		graphics.drawImage(Resources.levelFailedImage, Resources.backgroundCopy.getWidth()/2, Resources.backgroundCopy.getHeight()/2-80, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setColor(0);
		graphics.setFont(LevelData.largeBoldFont);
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
