/*
 * Loads the game's images from the application resources into public static fields that the rest
 * of the game reads directly, so those fields stay null until an Assets object has been
 * constructed. All loads run inside one try block in a fixed order. The first resource that fails
 * stops loading at that statement, leaving that field and every later one null, and the exception
 * is only printed. cellWidth and cellHeight are assigned after the try, so they are set even when
 * image loading fails.
 */
package app;

import javax.microedition.lcdui.Image;

/**
 * Global static images.
 */
public final class Assets {

    /**
     * Set to 30 by the constructor after image loading, so it holds that value even if loading
     * threw; it is zero before any Assets object exists.
     */
    public static int cellWidth;
    /**
     * Set to 27 by the constructor, under the same rule as cellWidth.
     */
    public static int cellHeight;
    /**
     * Loaded as one sheet image; how it is cut into frames is left to the code that uses it.
     */
    public static Image mummiesSheet;
    public static Image background;
    public static Image slingshot;
    public static Image handle;
    public static Image backButton;
    public static Image nextButtonUnselected;
    public static Image resetButtonSelected;
    public static Image resetButtonUnselected;
    public static Image soundOffButtonSelected;
    public static Image vibrationOffButtonSelected;
    public static Image easyButtonSelected;
    public static Image hardButtonSelected;
    public static Image survivalButtonSelected;
    public static Image helpButtonSelected;
    public static Image exitButtonSelected;
    public static Image replayButtonSelected;
    public static Image mainMenuButtonSelected;
    public static Image pauseButtonSelected;
    public static Image pauseButton;
    public static Image splashScreen;
    public static Image backButtonSelected;
    public static Image levelsButtonSelected;
    public static Image soundButtonSelected;
    public static Image soundOffButtonUnselected;
    public static Image vibrationOnButtonSelected;
    public static Image vibrationOffButtonUnselected;
    public static Image easyButtonUnselected;
    public static Image hardButtonUnselected;
    public static Image survivalButtonUnselected;
    public static Image helpButtonUnselected;
    public static Image exitButtonUnselected;
    public static Image replayButtonUnselected;
    public static Image mainMenuButtonUnselected;
    /**
     * Five images: index 0 holds throwObj/1.png and index 4 holds throwObj/5.png, so each array
     * index is one less than its file number.
     */
    public static Image[] throwObjects;
    /**
     * A horizontal strip that BlastEffect cuts into six equal-width frames of the full sheet
     * height.
     */
    public static Image blastSheet;
    /**
     * BlastEffect cuts this sheet into two equal-width frames side by side.
     */
    public static Image immuneSheet;
    public static Image soundButtonUnselected;
    public static Image vibrationOnButtonUnselected;
    public static Image levelsButtonUnselected;
    public static Image nextButtonSelected;
    /**
     * Loaded from the same resource as background but by a separate createImage call, so it is a
     * distinct Image object.
     */
    public static Image backgroundCopy;
    public static Image buttonBackground;
    public static Image totalScoreLabel;
    public static Image scoreLabel;
    public static Image nameLabel;
    /**
     * Ten frames: index i holds animation/(i+1).png, so index 0 is 1.png and index 9 is 10.png.
     */
    public static Image[] animationFrames;
    /**
     * Fifty images indexed from zero: index i holds UnlockLevel/i.png, unlike animationFrames,
     * whose file numbers start at 1.
     */
    public static Image[] unlockLevelImages;
    /**
     * Images for the numbers 0 to 49: index i holds n/i.png, and there is no entry for 50 or
     * above.
     */
    public static Image[] numberImages;
    public static Image resumeButtonSelected;
    public static Image resumeButtonUnselected;
    public static Image swapButtonSelected;
    public static Image swapButtonUnselected;
    /**
     * pathEasy and pathHard1 to pathHard10 are separate fields rather than an array, and each is
     * loaded from its own path_ resource.
     */
    public static Image pathEasy;
    public static Image pathHard1;
    public static Image pathHard2;
    public static Image pathHard3;
    public static Image pathHard4;
    public static Image pathHard5;
    public static Image pathHard6;
    public static Image pathHard7;
    public static Image pathHard8;
    public static Image pathHard9;
    public static Image pathHard10;
    public static Image freeAppsButtonSelected;
    public static Image freeAppsButtonUnselected;
    public static Image removeAdsButtonSelected;
    public static Image removeAdsButtonUnselected;
    public static Image powerImage;
    public static Image levelCompletedImage;
    public static Image allLevelsCompletedImage;
    public static Image levelFailedImage;
    public static Image aboutButtonSelected;
    public static Image aboutButtonUnselected;
    public static Image highScoreButtonSelected;
    public static Image yesButtonSelected;
    public static Image yesButtonUnselected;
    public static Image noButtonSelected;
    public static Image noButtonUnselected;
    public static Image levelUnlockedImage;
    public static Image levelSelectedImage;
    public static Image levelLockedImage;
    public static Image okButtonSelected;
    public static Image okButtonUnselected;
    public static Image targetPromptImage;
    public static Image resetPromptImage;
    public static Image playButtonSelected;
    public static Image localButtonSelected;
    public static Image globalButtonSelected;
    public static Image playButtonUnselected;
    public static Image localButtonUnselected;
    public static Image globalButtonUnselected;
    public static Image resumeLevelImage;

    /** Loads all images. */
    public Assets() {
        // Any exception from here on ends loading at that statement. Images assigned before it
        // stay usable and the rest remain null. Example: if /n/7.png fails, numberImages holds
        // entries 0 to 6, slots 7 to 49 stay null, and no field from yesButtonSelected onward is
        // loaded.
        try {
            // The splash screen is loaded first, so it is available even if any later image fails.
            splashScreen = Image.createImage("/Splash.jpg");
            mummiesSheet = Image.createImage("/sread-sheed-mummies.png");
            slingshot = Image.createImage("/slingshot.png");
            handle = Image.createImage("/handle.png");
            background = Image.createImage("/bg.jpg");
            blastSheet = Image.createImage("/spread-blast.png");
            immuneSheet = Image.createImage("/spred-immuned.png");
            buttonBackground = Image.createImage("/Button-Background.png");
            Image img = Image.createImage("/Game-Over.png");
            levelCompletedImage = Image.createImage("/level_completed.png");
            backgroundCopy = Image.createImage("/bg.jpg");
            allLevelsCompletedImage = Image.createImage("/all_levels_completed.png");
            levelFailedImage = Image.createImage("/level_failed.png");
            pauseButton = Image.createImage("/Pause.png");
            pauseButtonSelected = Image.createImage("/Pause-select.png");
            nameLabel = Image.createImage("/Name.png");
            scoreLabel = Image.createImage("/Score.png");
            totalScoreLabel = Image.createImage("/Total-Score.png");
            // The array is allocated before its entries are filled, so a failure partway through
            // leaves it non-null but with trailing null slots.
            throwObjects = new Image[5];
            throwObjects[0] = Image.createImage("/throwObj/1.png");
            throwObjects[1] = Image.createImage("/throwObj/2.png");
            throwObjects[2] = Image.createImage("/throwObj/3.png");
            throwObjects[3] = Image.createImage("/throwObj/4.png");
            throwObjects[4] = Image.createImage("/throwObj/5.png");
            powerImage = Image.createImage("/throwObj/Power.png");
            animationFrames = new Image[10];
            for (int i = 0; i < 10; i++) {
                animationFrames[i] = Image.createImage("/animation/" + (i + 1) + ".png");
            }
            playButtonSelected = Image.createImage("/select/Play-Select.png");
            highScoreButtonSelected = Image.createImage("/select/High-Score-Select.png");
            aboutButtonSelected = Image.createImage("/select/About-Select.png");
            soundButtonSelected = Image.createImage("/select/Sound-Select.png");
            vibrationOnButtonSelected = Image.createImage("/select/Vibration-On-Select.png");
            freeAppsButtonSelected = Image.createImage("/select/Free-Apps-Select.png");
            removeAdsButtonSelected = Image.createImage("/select/Remove-Ads-select.png");
            mainMenuButtonSelected = Image.createImage("/select/Maine-Menu-Select.png");
            resumeButtonSelected = Image.createImage("/select/Resume-select.png");
            replayButtonSelected = Image.createImage("/select/Replay-select.png");
            img = Image.createImage("/select/Submit-Select.png");
            img = Image.createImage("/select/New-Game-Select.png");
            helpButtonSelected = Image.createImage("/select/Help_S.png");
            exitButtonSelected = Image.createImage("/select/Exit_S.png");
            easyButtonSelected = Image.createImage("/select/Easy_S.png");
            hardButtonSelected = Image.createImage("/select/Hard_S.png");
            survivalButtonSelected = Image.createImage("/select/survival_s.png");
            levelsButtonSelected = Image.createImage("/select/levels_S.png");
            // The selected back image comes from the resource root rather than /select/; its
            // counterpart backButton is loaded later from back2.png.
            backButtonSelected = Image.createImage("/back.png");
            levelUnlockedImage = Image.createImage("/unselect/levelUnlocked.png");
            levelSelectedImage = Image.createImage("/select/levelSel.png");
            levelLockedImage = Image.createImage("/unselect/level_locked.png");
            // Resource names are built from the loop index, so the files must be named 0.png to
            // 49.png with no gaps, or loading stops at the first missing one.
            unlockLevelImages = new Image[50];
            for (int i = 0; i < 50; i++) {
                unlockLevelImages[i] = Image.createImage("/UnlockLevel/" + i + ".png");
            }
            numberImages = new Image[50];
            for (int i = 0; i < 50; i++) {
                numberImages[i] = Image.createImage("/n/" + i + ".png");
            }
            yesButtonSelected = Image.createImage("/select/yes_s.png");
            yesButtonUnselected = Image.createImage("/unselect/yes_u.png");
            noButtonSelected = Image.createImage("/select/no_s.png");
            noButtonUnselected = Image.createImage("/unselect/no-u.png");
            System.out.println("**************************************");
            okButtonSelected = Image.createImage("/select/ok_s.png");
            okButtonUnselected = Image.createImage("/unselect/ok_u.png");
            resetPromptImage = Image.createImage("/reset_prompt.png");
            targetPromptImage = Image.createImage("/target_prompt.png");
            resumeLevelImage = Image.createImage("/unselect/resume_level.png");
            localButtonSelected = Image.createImage("/select/Local_S.png");
            globalButtonSelected = Image.createImage("/select/Global_S.png");
            soundOffButtonSelected = Image.createImage("/select/Sound-Off-Select.png");
            vibrationOffButtonSelected = Image.createImage("/select/Vibration-Off-Select.png");

            //Unselected Buttons
            playButtonUnselected = Image.createImage("/unselect/Play-Unselect.png");
            img = Image.createImage("/unselect/High-Score-Unselect.png");
            aboutButtonUnselected = Image.createImage("/unselect/About-Unselect.png");
            soundButtonUnselected = Image.createImage("/unselect/Sound-Unselect.png");
            vibrationOnButtonUnselected = Image.createImage("/unselect/Vibration-On-Unselect.png");
            freeAppsButtonUnselected = Image.createImage("/unselect/Free-Apps-Unselect.png");
            removeAdsButtonUnselected = Image.createImage("/unselect/Remove-Ads-unselect.png");
            mainMenuButtonUnselected = Image.createImage("/unselect/Main-menu.png");
            resumeButtonUnselected = Image.createImage("/unselect/Resume.png");
            replayButtonUnselected = Image.createImage("/unselect/Replay.png");
            nextButtonSelected = Image.createImage("/select/next_S.png");
            nextButtonUnselected = Image.createImage("/unselect/next_U.png");
            img = Image.createImage("/unselect/Submit.png");
            img = Image.createImage("/unselect/New-Game.png");
            helpButtonUnselected = Image.createImage("/unselect/Help_US.png");
            exitButtonUnselected = Image.createImage("/unselect/Exit_US.png");
            backButton = Image.createImage("/back2.png");
            resetButtonSelected = Image.createImage("/select/reset_select.png");
            resetButtonUnselected = Image.createImage("/unselect/reset_unselect.png");
            levelsButtonUnselected = Image.createImage("/unselect/levels_U.png");
            localButtonUnselected = Image.createImage("/unselect/Local_US.png");
            globalButtonUnselected = Image.createImage("/unselect/Global_US.png");
            soundOffButtonUnselected = Image.createImage("/unselect/Sound-Off-unselect.png");
            vibrationOffButtonUnselected = Image.createImage("/unselect/Vibration-Off-Uselect.png");
            easyButtonUnselected = Image.createImage("/unselect/Easy_US.png");
            hardButtonUnselected = Image.createImage("/unselect/Hard_US.png");
            survivalButtonUnselected = Image.createImage("/unselect/survival_u.png");

            // The swap button images are loaded from the resource root, not from /select/ or
            // /unselect/.
            swapButtonSelected = Image.createImage("/swap_select.png");
            swapButtonUnselected = Image.createImage("/swap_unselect.png");

            pathEasy = Image.createImage("/path_easy.png");
            pathHard1 = Image.createImage("/path_hard_1.png");
            pathHard2 = Image.createImage("/path_hard_2.png");
            pathHard3 = Image.createImage("/path_hard_3.png");
            pathHard4 = Image.createImage("/path_hard_4.png");
            pathHard5 = Image.createImage("/path_hard_5.png");
            pathHard6 = Image.createImage("/path_hard_6.png");
            pathHard7 = Image.createImage("/path_hard_7.png");
            pathHard8 = Image.createImage("/path_hard_8.png");
            pathHard9 = Image.createImage("/path_hard_9.png");
            pathHard10 = Image.createImage("/path_hard_10.png");

            System.out.println("11111144");
        } catch (Exception ex) {
            System.out.println("---========= Exception in image loading ===========------------");
            ex.printStackTrace();
        }
        // Assigned outside the try, so these two values are set whether or not any image failed.
        cellWidth = 30;
        cellHeight = 27;
    }
}
