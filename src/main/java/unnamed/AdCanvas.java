/*
 * Shows a full-screen advertisement on a Java ME canvas and decides, each time a caller hands it
 * the next screen, whether to show a prompt, the ad, or just that screen. The constructor loads
 * one set of layout images chosen by screen width, and paint draws that layout with remove-ads and
 * skip buttons over the fetched ad. fetchAd runs on its own thread and writes adImage, fetching
 * and the click fields, which paint, advanceScreen and the input handlers read. A timer task
 * redraws the loading dots while a fetch runs. closeAd returns to returnScreen or exits the app,
 * so a show method must set returnScreen before any path can reach closeAd.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdCanvas extends Canvas implements CommandListener {
    private AdController controller;
    private Display display;
    private Displayable returnScreen;
    private HttpRequester requester;
    private AdResponseParser parser;
    private Image adImage = null;
    private Image adOverlay = null;
    private String adCode = "";
    private String clickUrl = "";
    private Command clickCommand;
    private Command skipCommand;
    private Command buyCommand;
    private Command continueCommand;
    /**
     * These defaults are negative so they can never equal promptCount, which starts at 0 and only
     * grows, until advanceScreen parses the configured values. The three values also differ from
     * each other.
     */
    public static int reviewAdCount = -1;
    public static int buyAdCount = -2;
    public static int moreAdCount = -3;
    /**
     * Each prompt kind is shown at most this many times per canvas instance; advanceScreen
     * decrements the matching counter after each showing.
     */
    private int reviewRemaining = 3;
    private int buyRemaining = 3;
    private int moreRemaining = 3;
    /**
     * When either flag is set and no ad has arrived by skipDeadline, paint leaves the ad screen:
     * skipMode returns to returnScreen, exitMode exits the app.
     */
    private boolean skipMode = false;
    private boolean exitMode = false;
    /**
     * One Timer is created lazily and reused. Only dotsTask is replaced, so the timer keeps its
     * thread after closeAd cancels the task.
     */
    private Timer refreshTimer;
    private AdRefreshTask dotsTask;
    /**
     * Cycles through 0 to 4 in tickDots to choose how many dots follow the status text.
     */
    private int dotsPhase;
    /**
     * Only the set matching the screen-width band is loaded in the constructor. The images of the
     * other bands stay null, and paint reads only the set for its own band.
     */
    private Image skipImage640;
    private Image whiteStrip640Image;
    private Image bgDark640Image;
    private Image bg640Image;
    private Image skipPressed640Image;
    private Image removeAdsPressed640Image;
    private Image removeAdsImage640;
    private Image bg400Image;
    private Image skipPressed400Image;
    private Image skipImage400;
    private Image removeAdsPressed400Image;
    private Image removeAdsImage400;
    private Image whiteStrip400Image;
    private Image bgDark400Image;
    private Image bg240Image;
    private Image skipPressed240Image;
    private Image skipImage240;
    private Image removeAdsPressed240Image;
    private Image removeAdsImage240;
    private Image bg350Image;
    private Image skipPressed350Image;
    private Image skipImage350;
    private Image removeAdsPressed350Image;
    private Image removeAdsImage350;
    private Image whiteStrip350Image;
    private Image bgDark350Image;
    /**
     * The last pressed point. pointerReleased moves it to -100,-100 so no button hit test in paint
     * matches after a release.
     */
    private int pointerX;
    private int pointerY;
    /**
     * -1 means nothing is selected, 0 is remove-ads, 1 is skip and 2 is the ad image, matching the
     * cases in handleSelection.
     */
    private int selectedButton = -1;
    private Image whiteBg240Image;
    private Image bgDark240Image;
    private int screenWidth;
    private boolean pointerHeld = false;
    private String adText = AdStrings.removeAdsText;
    /**
     * Absolute time in milliseconds. 0 marks an ad fetched ahead that no screen is waiting for;
     * fetchAd compares this against the current time to decide whether a failed fetch closes the
     * screen.
     */
    private long skipDeadline = 0;
    /**
     * The defaults here are replaced in showAd when the parser supplies numeric limits.
     * advanceScreen allows fetches while fetchAttempts is at most maxFetchCount, and it shows the
     * ad when fullScreenCount reaches refreshCount.
     */
    private int maxFetchCount = 3;
    private int refreshCount = 5;
    private int fetchAttempts = 0;
    private int fullScreenCount = 0;
    private int promptCount = 0;
    private String loadingDots = ".";
    private String statusText = "";
    private Font labelFont;
    private Font titleFont;
    private Font detailFont;
    private boolean fetching = false;
    private boolean fetchDone = false;
    private static String waitConfig;
    private static String[] waitParts;
    private static int waitLimit1;
    private static int waitLimit2;
    private static int waitLimit3;
    public static int waitSeconds1;
    public static int waitSeconds2;
    public static int waitSeconds3;
    /**
     * Static, so the stage count is shared by every instance and persists until the class is
     * unloaded. It starts at 1, not 0, so the first multiple of 6 falls on the sixth call.
     */
    private static int levelCount = 1;
    public static boolean promptFlag1;
    public static boolean promptFlag2;
    public static boolean promptFlag3;

    /**
     * Width bands are tested in the order 350 to 360, 200 to 249, 550 to 640, then 300 to 400. A
     * 355-pixel-wide screen therefore takes the 350 set, even though it also lies in the last
     * band. A width outside every band loads no images. If one image fails to load, the images
     * after it in that set stay null and only a message is printed.
     */
    public AdCanvas(Display display, AdController controller) {
        labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        detailFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        this.display = display;
        this.controller = controller;
        clickCommand = new Command("Click", Command.OK, 1);
        skipCommand = new Command("Skip", Command.BACK, 1);
        buyCommand = new Command("Buy", Command.OK, 1);
        continueCommand = new Command("Continue", Command.OK, 1);
        requester = new HttpRequester();
        parser = new AdResponseParser(this.controller);

        // The width is read before full-screen mode is switched on. paint keeps using this
        // recorded value, not the current width, to choose its band, so the band it draws always
        // matches the images loaded here.
        screenWidth = this.getWidth();

        setFullScreenMode(true);

        try {
            if (screenWidth >= 350 && screenWidth <= 360) {
                bg350Image = Image.createImage("/newMigitalEngine/registration/bg.png");
                removeAdsPressed350Image = Image.createImage("/newMigitalEngine/registration/remove-ads_s.png");
                removeAdsImage350 = Image.createImage("/newMigitalEngine/registration/remove-ads.png");
                skipPressed350Image = Image.createImage("/newMigitalEngine/registration/skip_s.png");
                skipImage350 = Image.createImage("/newMigitalEngine/registration/skip.png");
                whiteStrip350Image = Image.createImage("/newMigitalEngine/registration/white-strip.png");
                bgDark350Image = Image.createImage("/newMigitalEngine/registration/bgDark.png");
            } else if (screenWidth >= 200 && screenWidth < 250) {
                bg240Image = Image.createImage("/newMigitalEngine/registration/bg240x400.png");
                removeAdsPressed240Image = Image.createImage("/newMigitalEngine/registration/remove-ads_s240x400.png");
                removeAdsImage240 = Image.createImage("/newMigitalEngine/registration/remove-ads240x400.png");
                skipPressed240Image = Image.createImage("/newMigitalEngine/registration/skip-button_s240x400.png");
                skipImage240 = Image.createImage("/newMigitalEngine/registration/skip-button240x400.png");
                whiteBg240Image = Image.createImage("/newMigitalEngine/registration/whiteBg240x400.png");
                bgDark240Image = Image.createImage("/newMigitalEngine/registration/bgDark240x400.png");
            } else if (screenWidth >= 550 && screenWidth <= 640) {
                bg640Image = Image.createImage("/newMigitalEngine/registration/bg640.png");
                removeAdsPressed640Image = Image.createImage("/newMigitalEngine/registration/remove-ads_s640.png");
                removeAdsImage640 = Image.createImage("/newMigitalEngine/registration/remove-ads640.png");
                skipPressed640Image = Image.createImage("/newMigitalEngine/registration/skip_s640.png");
                skipImage640 = Image.createImage("/newMigitalEngine/registration/skip640.png");
                whiteStrip640Image = Image.createImage("/newMigitalEngine/registration/white-strip640.png");
                bgDark640Image = Image.createImage("/newMigitalEngine/registration/bgDark640.png");
            } else if (screenWidth >= 300 && screenWidth <= 400) {
                bg400Image = Image.createImage("/newMigitalEngine/registration/bg400.png");
                removeAdsPressed400Image = Image.createImage("/newMigitalEngine/registration/remove-ads_s400.png");
                removeAdsImage400 = Image.createImage("/newMigitalEngine/registration/remove-ads400.png");
                skipPressed400Image = Image.createImage("/newMigitalEngine/registration/skip_s400.png");
                skipImage400 = Image.createImage("/newMigitalEngine/registration/skip400.png");
                whiteStrip400Image = Image.createImage("/newMigitalEngine/registration/whitestrip400.png");
                bgDark400Image = Image.createImage("/newMigitalEngine/registration/bgDark400.png");
            }
        } catch (Exception e) {
            System.out.println("-------------Problem in show Image loading---------");
        }
    }

    /**
     * Takes one of three paths. With an ad already loaded, it shows the ad, counts an attempt,
     * resets the screen counter and starts the dots. In exit mode with no ad, it shows the loading
     * screen, fetches, and gives the ad 7 seconds. Otherwise it goes straight to returnScreen.
     */
    private void showAd(Displayable returnScreen) {
        dotsPhase = 0;
        this.returnScreen = returnScreen;
        statusText = "Fetching data";
        fetchDone = false;

        if (adImage != null) {
            ++fetchAttempts;
            fullScreenCount = 0;
            display.setCurrent(this);
            startTimer();

            try {
                // If the limit is missing, NA or empty, or the interval is NA, the earlier
                // maxFetchCount and refreshCount are kept. Any exception in this block is caught
                // and printed, which also leaves the earlier values in place.
                if (parser.adsLimit == null || parser.adsInterval.equalsIgnoreCase("NA") || parser.adsLimit.equalsIgnoreCase("NA") || parser.adsLimit.equalsIgnoreCase("")) {
                    return;
                }

                // advanceScreen keeps calling showAd while fetchAttempts is at most maxFetchCount,
                // and each call adds one. Starting from 0 with a limit of "4", the attempts
                // numbered 0 through 4 are all allowed.
                maxFetchCount = Integer.parseInt(parser.adsLimit);
                refreshCount = Integer.parseInt(parser.adsInterval);
            } catch (Exception e) {
                System.out.println("inside the catch method ===   " + e);
            }
        } else if (exitMode) {
            // paint checks this 7-second deadline on each repaint and exits the app if no ad has
            // arrived by then.
            skipDeadline = System.currentTimeMillis() + 7000L;
            display.setCurrent(this);
            fetching = true;
            startFetchThread();
            startTimer();
            repaint();
        } else {
            display.setCurrent(returnScreen);
        }
    }

    /**
     * Records exitMode before showAd reads it, so the exit-mode path and closeAd both see the new
     * value.
     */
    public final void showFullAd(Displayable screen, boolean exitMode) {
        this.exitMode = exitMode;
        showAd(screen);
    }

    /**
     * When skipMode is false, only the return screen and status text are stored and nothing is
     * displayed. When it is true, the loading screen fetches with a 7-second deadline, after which
     * paint falls back to returnScreen.
     */
    public final void showSkippableAd(Displayable screen, boolean skipMode) {
        this.skipMode = skipMode;
        dotsPhase = 0;
        returnScreen = screen;
        statusText = "Fetching data";
        if (this.skipMode) {
            System.out.println("FullAds starting....");
            skipDeadline = System.currentTimeMillis() + 7000L;
            display.setCurrent(this);
            fetching = true;
            startFetchThread();
            startTimer();
            repaint();
        }
    }

    /**
     * Parses the wait configuration on every call. It then places the static levelCount in one of
     * three stages, each 6 times its configured limit long. With "2:10,3:20,1:30", stage one
     * covers levels 1 to 12, stage two covers 13 to 30 and stage three covers 31 to 36. A
     * non-numeric part throws NumberFormatException out of the method before levelCount is
     * incremented.
     */
    public final void onWaitTick(Displayable screen) {
        waitConfig = AdStrings.waitTimer;
        System.out.println(":::::::::::::::::WAIT TIMER::::::::::::" + waitConfig);

        // config is "limit:seconds" for each of the three wait stages, comma separated
        if (waitConfig != null) {
            waitParts = AdController.split(waitConfig, ",");

            for (int i = 0; i < 3; ++i) {
                if (waitParts[i] != null) {
                    if (i == 0) {
                        String[] parts = AdController.split(waitParts[i], ":");
                        waitLimit1 = Integer.parseInt(parts[0]);
                        waitSeconds1 = Integer.parseInt(parts[1]);
                    } else if (i == 1) {
                        String[] parts = AdController.split(waitParts[i], ":");
                        waitLimit2 = Integer.parseInt(parts[0]);
                        waitSeconds2 = Integer.parseInt(parts[1]);
                    } else if (i == 2) {
                        String[] parts = AdController.split(waitParts[i], ":");
                        waitLimit3 = Integer.parseInt(parts[0]);
                        waitSeconds3 = Integer.parseInt(parts[1]);
                    }
                }
            }
        }

        // Within a stage, exactly one of the three flags is set to mark it, and
        // AdConfig.promptActive is cleared. Every sixth level shows the wait screen. Other levels
        // go through advanceScreen when ads are enabled, or straight to the screen when they are
        // not. With the example above, level 12 shows the wait screen under promptFlag1.
        if (levelCount <= waitLimit1 * 6) {
            System.out.println(this.display + "----@@@@@@@@@@@@-------waitCount1-----111-----" + waitSeconds1);
            promptFlag1 = true;
            promptFlag2 = false;
            promptFlag3 = false;
            AdConfig.promptActive = false;
            System.out.println("--------------PROMPT---------1111111-------CURRENT----------" + promptFlag1);
            if (levelCount % 6 == 0) {
                this.controller.promptScreens.showWaitScreen(screen);
            } else if (AppState.adsEnabled()) {
                advanceScreen(screen);
            } else {
                this.display.setCurrent(screen);
            }
        } else if (levelCount <= waitLimit1 * 6 + waitLimit2 * 6 && levelCount > waitLimit1 * 6) {
            promptFlag2 = true;
            promptFlag1 = false;
            promptFlag3 = false;
            AdConfig.promptActive = false;
            if (levelCount % 6 == 0) {
                this.controller.promptScreens.showWaitScreen(screen);
            } else if (AppState.adsEnabled()) {
                advanceScreen(screen);
            } else {
                this.display.setCurrent(screen);
            }
        } else if (levelCount <= waitLimit1 * 6 + waitLimit2 * 6 + waitLimit3 * 6 && levelCount > waitLimit2 * 6 + waitLimit1 * 6) {
            System.out.println("---$$$$$$$$$$--------waitCount3------3333----" + waitSeconds3);
            promptFlag3 = true;
            promptFlag2 = false;
            promptFlag1 = false;
            AdConfig.promptActive = false;
            if (levelCount % 6 == 0) {
                this.controller.promptScreens.showWaitScreen(screen);
            } else if (AppState.adsEnabled()) {
                advanceScreen(screen);
            } else {
                this.display.setCurrent(screen);
            }
        } else if (AppState.adsEnabled()) {
            advanceScreen(screen);
        } else {
            this.display.setCurrent(screen);
        }

        System.out.println("------------------levelCount-----------// " + levelCount);
        // levelCount is incremented only after the stage is chosen, so the next call is judged
        // against the next level.
        ++levelCount;
    }

    /**
     * Re-reads the three prompt thresholds on each call. If parsing fails, the exception is
     * printed and the previous values are kept. It then may start a fetch ahead, updates the
     * screen counter, and picks one outcome: a prompt, the ad, or the plain screen.
     */
    public final void advanceScreen(Displayable screen) {
        try {
            reviewAdCount = Integer.parseInt(AdStrings.reviewPromptCount);
            buyAdCount = Integer.parseInt(AdStrings.buyPromptCount);
            moreAdCount = Integer.parseInt(AdStrings.morePromptCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fetch ahead starts only when no fetch is running, no ad is held, the counter is back
        // at 0, and the attempt limit allows it. Of the callers of startFetchThread, only this one
        // checks fetching before calling.
        if (!fetching && adImage == null && fullScreenCount == 0 && fetchAttempts <= maxFetchCount) {
            fetching = true;
            skipDeadline = 0; // fetched ahead: no ad screen waits for it
            startFetchThread();
            System.out.println("Start fetching Adv ===::::::");
        }


        // With refreshCount 5 and an ad that arrives early, the counter rises 1, 2, 3, 4, 5, and
        // the check below calls showAd at 5. If no ad has arrived by 5 / 2 = 2, the counter resets
        // to 0 and fetching is cleared, so the next call can start a new fetch. The first branch
        // holds the counter at refreshCount while an ad waits.
        if (fullScreenCount >= refreshCount && adImage != null) {
            fullScreenCount = refreshCount;
        } else if (fullScreenCount >= refreshCount / 2 && adImage == null) {
            fullScreenCount = 0;
            fetching = false;
            adImage = null;
        } else {
            ++fullScreenCount;
        }

        // promptCount never resets, so each threshold can match on only one call. Prompts are
        // checked before the ad, in the order review, buy, more.
        ++promptCount;

        System.out.println("adv Image :: == " + adImage + " Exit === " + exitMode);
        System.out.println(" Count " + fetchAttempts + "  No of times adv ==  " + maxFetchCount + " Counter ==  " + refreshCount + " FullScreenCount == " + fullScreenCount + "  PromtCount == " + promptCount + "  ReviewCount == " + reviewAdCount + "  BuyCount == " + buyAdCount + "  MoreCount == " + moreAdCount);

        if (promptCount == reviewAdCount && reviewRemaining > 0) {
            controller.promptScreens.showReviewPrompt(screen);
            --reviewRemaining;
        } else if (promptCount == buyAdCount && buyRemaining > 0) {
            controller.promptScreens.showBuyPrompt(screen);
            --buyRemaining;
        } else if (promptCount == moreAdCount && moreRemaining > 0) {
            controller.promptScreens.showMorePrompt(screen);
            --moreRemaining;
        } else if (fullScreenCount == refreshCount && fetchAttempts <= maxFetchCount) {
            showAd(screen);
        } else {
            display.setCurrent(screen);
        }
    }

    /**
     * Cancels any earlier dots task before scheduling a new one, so only one task drives the
     * redraws. The new task runs immediately and then every 100 ms.
     */
    private void startTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        if (dotsTask != null) {
            dotsTask.cancel();
        }

        dotsTask = new AdRefreshTask(this);
        refreshTimer.scheduleAtFixedRate(dotsTask, 0L, 100L);
        System.gc();
    }

    /**
     * Always draws the black background and the advert label, and draws the status line while
     * fetching. The band layout is drawn only when an ad is loaded. The pointer hit tests in the
     * layouts also set selectedButton, so paint feeds what pointerReleased acts on. The deadline
     * checks at the end run only when a repaint happens.
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setFont(labelFont);
        graphics.setColor(255, 255, 255);
        graphics.drawString("[Advt.]", this.getWidth() / 2, 10, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(titleFont);
        if (fetching) {
            graphics.drawString(statusText, this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            // The dots start at the right edge of the centred status text. With a width of 240 and
            // a text width of 100, the text spans 70 to 170 and the dots begin at x 170.
            graphics.drawString(loadingDots, this.getWidth() / 2 + titleFont.stringWidth(statusText) / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (adImage != null) {
            // Same band order as the constructor, so each branch draws only images that were
            // loaded for it.
            if (screenWidth >= 350 && screenWidth <= 360) {
                graphics.drawImage(this.bg350Image,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawImage(this.bgDark350Image,  this.getWidth() / 24 + 2, this.getHeight() / 20, 0);
                graphics.drawImage(this.whiteStrip350Image,  this.getWidth() / 18, this.getHeight() / 16 + 10, 0);
                // The vertical extent of the remove-ads hit box uses the skip image's height. A
                // hit selects 0 so the next release removes ads.
                if (pointerX > this.getWidth() / 18 && pointerX < this.getWidth() / 18 + this.removeAdsPressed350Image.getWidth() && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed350Image.getHeight()) {
                    selectedButton = 0;
                    graphics.drawImage(this.removeAdsPressed350Image,  this.getWidth() / 18 + 5, this.getHeight() / 11, 0);
                    graphics.setFont(detailFont);
                    graphics.setColor(0);
                    if (!adText.equals("NA")) {
                        // Splits adText into at most two lines, because the loop runs only for i
                        // of 0 and 35. A 50-character text draws characters 0 to 34 and then 35 to
                        // 49. A 100-character text still has two passes, and the second draws
                        // everything from 35 to the end. Text equal to NA draws nothing.
                        for(int i = 0; i < Math.min(adText.length(), 70); i += 35) {
                            if (i < 35) {
                                graphics.drawString(adText.substring(0, Math.min(35, adText.length())),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed350Image.getHeight(), 0);
                            } else {
                                graphics.drawString(adText.substring(35, adText.length()),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed350Image.getHeight() + 25, 0);
                            }
                        }
                    }
                } else {
                    graphics.setColor(0);
                    graphics.setFont(detailFont);
                    graphics.drawImage(this.removeAdsImage350,  this.getWidth() / 18 + 5, this.getHeight() / 11, 0);
                    if (!adText.equals("NA")) {
                        for(int i = 0; i < Math.min(adText.length(), 70); i += 35) {
                            if (i < 35) {
                                graphics.drawString(adText.substring(0, Math.min(35, adText.length())).trim(),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed350Image.getHeight(), 0);
                            } else {
                                graphics.drawString(adText.substring(35, adText.length()).trim(),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed350Image.getHeight() + 25, 0);
                            }
                        }
                    }
                }

                // The skip hit box runs from mid-screen to mid-screen plus the skip width plus 80.
                // The image is drawn so its right edge sits 20 pixels past the strip's width.
                if (pointerX > this.getWidth() / 2 && pointerX < this.getWidth() / 2 + this.skipPressed350Image.getWidth() + 80 && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed350Image.getHeight()) {
                    selectedButton = 1;
                    graphics.drawImage(this.skipPressed350Image,  this.whiteStrip350Image.getWidth() + 20 - this.skipPressed350Image.getWidth(), this.getHeight() / 11, 0);
                    graphics.setColor(0);
                }  else {
                    graphics.drawImage(this.skipImage350,  this.whiteStrip350Image.getWidth() + 20 - this.skipPressed350Image.getWidth(), this.getHeight() / 11, 0);
                }

                if (adOverlay != null) {
                    graphics.drawImage(adOverlay,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                // Scales the ad to the strip width while keeping its height. adImage itself is
                // replaced by the result, so later frames start from the scaled copy.
                adImage = AdController.resizeImage(adImage,  this.whiteStrip350Image.getWidth(), adImage.getHeight());
                graphics.setColor(0);
 // The ad is centred horizontally, 5 pixels right of centre, and pushed down by one sixteenth of
 // the screen height. The following branch covers widths from 200 up to 249.
 graphics.drawImage(adImage,  this.getWidth() / 2 + 5, this.getHeight() / 2 + this.getHeight() / 16, Graphics.VCENTER | Graphics.HCENTER);            } else if (screenWidth >= 200 && screenWidth < 250) {
                graphics.drawImage(this.bg240Image,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawImage(this.bgDark240Image,  this.getWidth() / 24 + 2, this.getHeight() / 20, 0);
                graphics.drawImage(this.whiteBg240Image,  this.getWidth() / 18, this.getHeight() / 16 + 10, 0);
                if (pointerX > this.getWidth() / 18 && pointerX < this.getWidth() / 18 + this.removeAdsPressed240Image.getWidth() && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed240Image.getHeight()) {
                    selectedButton = 0;
                    graphics.drawImage(this.removeAdsPressed240Image,  this.getWidth() / 18 + 5, this.getHeight() / 11, 0);
                    graphics.setFont(detailFont);
                    graphics.setColor(0);
                    if (!adText.equals("NA")) {
                        for(int i = 0; i < Math.min(adText.length(), 70); i += 35) {
                            if (i < 35) {
                                graphics.drawString(adText.substring(0, Math.min(35, adText.length())),  this.getWidth() / 18 + 5, this.getHeight() / 11 + this.removeAdsPressed240Image.getHeight(), 0);
                            } else {
                                graphics.drawString(adText.substring(35, adText.length()),  this.getWidth() / 18 + 5, this.getHeight() / 11 + this.removeAdsPressed240Image.getHeight() + 25, 0);
                            }
                        }
                    }
                } else {
                    graphics.setColor(0);
                    graphics.setFont(detailFont);
                    graphics.drawImage(this.removeAdsImage240,  this.getWidth() / 18 + 5, this.getHeight() / 11, 0);
                    if (!adText.equals("NA")) {
                        for(int i = 0; i < Math.min(adText.length(), 70); i += 35) {
                            if (i < 35) {
                                graphics.drawString(adText.substring(0, Math.min(35, adText.length())).trim(),  this.getWidth() / 18 + 5, this.getHeight() / 11 + this.removeAdsPressed240Image.getHeight(), 0);
                            } else {
                                graphics.drawString(adText.substring(35, adText.length()).trim(),  this.getWidth() / 18 + 5, this.getHeight() / 11 + this.removeAdsPressed240Image.getHeight() + 25, 0);
                            }
                        }
                    }
                }

                if (pointerX > this.getWidth() / 2 && pointerX < this.getWidth() / 2 + this.skipPressed240Image.getWidth() + 80 && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed240Image.getHeight()) {
                    selectedButton = 1;
                    graphics.drawImage(this.skipPressed240Image,  this.whiteBg240Image.getWidth() + 20 - this.skipPressed240Image.getWidth(), this.getHeight() / 11, 0);
                    graphics.setColor(0);
                } else {
                    graphics.drawImage(this.skipImage240,  this.whiteBg240Image.getWidth() + 20 - this.skipPressed240Image.getWidth(), this.getHeight() / 11, 0);
                }

                if (adOverlay != null) {
                    graphics.drawImage(adOverlay,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                // In this band the ad height is capped at 150 and the width matches the white
                // background image.
                if (adImage.getHeight() > 150) {
                    adImage = AdController.resizeImage(adImage,  this.whiteBg240Image.getWidth(), 150);
                } else {
                    adImage = AdController.resizeImage(adImage,  this.whiteBg240Image.getWidth(), adImage.getHeight());
                }

                graphics.setColor(0);
graphics.drawImage(adImage,  this.getWidth() / 2 + 5, this.getHeight() / 2 + this.getHeight() / 16, Graphics.VCENTER | Graphics.HCENTER);            } else if (screenWidth >= 550 && screenWidth <= 640) {
                graphics.drawImage(this.bg640Image,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawImage(this.bgDark640Image,  this.getWidth() / 24 + 2, this.getHeight() / 20, 0);
                graphics.drawImage(this.whiteStrip640Image,  this.getWidth() / 18, this.getHeight() / 16 + 10, 0);
                if (pointerX > this.getWidth() / 18 && pointerX < this.getWidth() / 18 + this.removeAdsPressed640Image.getWidth() && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed640Image.getHeight()) {
                    selectedButton = 0;
                    graphics.drawImage(this.removeAdsPressed640Image,  this.getWidth() / 18 + 5, this.getHeight() / 11, 0);
                    graphics.setFont(detailFont);
                    graphics.setColor(0);
                    graphics.drawString(adText.trim(),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed640Image.getHeight() + 10, 0);
                } else {
                    graphics.setColor(0);
                    graphics.setFont(detailFont);
                    graphics.drawImage(this.removeAdsImage640,  this.getWidth() / 18 + 5, this.getHeight() / 11, 0);
                    graphics.drawString(adText.trim(),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed640Image.getHeight() + 10, 0);
                }

                // Here the skip hit box is centred on the strip's right edge. It runs from the
                // strip width minus the skip width to the strip width plus the skip width.
                if (pointerX > this.whiteStrip640Image.getWidth() - this.skipPressed640Image.getWidth() && pointerX < this.whiteStrip640Image.getWidth() + this.skipPressed640Image.getWidth() && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed640Image.getHeight()) {
                    selectedButton = 1;
                    graphics.drawImage(this.skipPressed640Image,  this.whiteStrip640Image.getWidth() + 20 - this.skipPressed640Image.getWidth(), this.getHeight() / 11, 0);
                    graphics.setColor(0);
                } else {
                    graphics.drawImage(this.skipImage640,  this.whiteStrip640Image.getWidth() + 20 - this.skipPressed640Image.getWidth(), this.getHeight() / 11, 0);
                }

                if (adOverlay != null) {
                    graphics.drawImage(adOverlay,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }


                graphics.setColor(0);

// The ad is not rescaled in this band. Its vertical position comes from a quarter of the strip
// height plus 10.
graphics.drawImage(adImage,  this.getWidth() / 2 + 5, this.getHeight() / 2 + this.whiteStrip640Image.getHeight() / 4 + 10, Graphics.VCENTER | Graphics.HCENTER);
            } else if (screenWidth >= 300 && screenWidth <= 400) {
                graphics.drawImage(this.bg400Image,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawImage(this.bgDark400Image,  this.getWidth() / 24 + 2, this.getHeight() / 20, 0);
                graphics.drawImage(this.whiteStrip400Image,  this.getWidth() / 18, this.getHeight() / 16, 0);
                // Only this band highlights a button from selectedButton, as well as from the
                // pointer. So key navigation from keyPressed is visible only here, and this band
                // never writes selectedButton itself.
                if (selectedButton == 0 || pointerX > this.getWidth() / 18 && pointerX < this.getWidth() / 18 + this.removeAdsPressed400Image.getWidth() && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed400Image.getHeight()) {
                    graphics.drawImage(this.removeAdsPressed400Image,  this.getWidth() / 18, this.getHeight() / 11, 0);
                    graphics.setFont(detailFont);
                    graphics.setColor(0);
                    if (!adText.equals("NA")) {
                        for(int i = 0; i < Math.min(adText.length(), 70); i += 35) {
                            if (i < 35) {
                                graphics.drawString(adText.substring(0, Math.min(35, adText.length())),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed400Image.getHeight(), 0);
                            } else {
                                graphics.drawString(adText.substring(35, adText.length()),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed400Image.getHeight() + 25, 0);
                            }
                        }
                    }
                } else {
                    graphics.setColor(0);
                    graphics.setFont(detailFont);
                    graphics.drawImage(this.removeAdsImage400,  this.getWidth() / 18, this.getHeight() / 11, 0);
                    if (!adText.equals("NA")) {
                        for(int i = 0; i < Math.min(adText.length(), 70); i += 35) {
                            if (i < 35) {
                                graphics.drawString(adText.substring(0, Math.min(35, adText.length())).trim(),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed400Image.getHeight(), 0);
                            } else {
                                graphics.drawString(adText.substring(35, adText.length()).trim(),  this.getWidth() / 18 + 10, this.getHeight() / 11 + this.removeAdsPressed400Image.getHeight() + 25, 0);
                            }
                        }
                    }
                }

                if (selectedButton == 1 || pointerX > this.whiteStrip400Image.getWidth() - this.skipPressed400Image.getWidth() && pointerX < this.whiteStrip400Image.getWidth() + this.skipPressed400Image.getWidth() && pointerY > this.getHeight() / 11 && pointerY < this.getHeight() / 11 + this.skipPressed400Image.getHeight()) {
                    graphics.drawImage(this.skipPressed400Image,  this.whiteStrip400Image.getWidth() + 20 - this.skipPressed400Image.getWidth(), this.getHeight() / 11, 0);
                    graphics.setColor(0);
                } else {
                    graphics.drawImage(this.skipImage400,  this.whiteStrip400Image.getWidth() + 20 - this.skipPressed400Image.getWidth(), this.getHeight() / 11, 0);
                }

                if (adOverlay != null) {
                    graphics.drawImage(adOverlay,  this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                // Any ad taller than 100 is scaled to exactly 125 high. A 110-high image therefore
                // grows and a 300-high one shrinks; shorter images keep their height.
                if (adImage.getHeight() > 100) {
                    adImage = AdController.resizeImage(adImage,  this.whiteStrip400Image.getWidth(), 125);
                } else {
                    adImage = AdController.resizeImage(adImage,  this.whiteStrip400Image.getWidth(), adImage.getHeight());
                }

                graphics.setColor(0);

                if (selectedButton == 2|| pointerX > this.getWidth() / 2 && pointerX < this.getWidth() / 2 + adImage.getWidth() && pointerY > this.getHeight() / 2 && pointerY < this.getHeight() / 2 + adImage.getHeight()) {
                    graphics.drawImage(adImage,  this.getWidth() / 2 + 2, this.getHeight() / 2 + this.getHeight() / 16 + this.whiteStrip400Image.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);
                } else {
graphics.drawImage(adImage,  this.getWidth() / 2 + 2, this.getHeight() / 2 + this.getHeight() / 16 + this.whiteStrip400Image.getHeight() / 4, Graphics.VCENTER | Graphics.HCENTER);                }
            }
        }

        // no ad arrived before the deadline: leave the ad screen
        if (exitMode && skipDeadline < System.currentTimeMillis() && adImage == null) {
            // skipMode is cleared so the skip check below cannot also fire in the same frame.
            AdController.exitApp();
            skipMode = false;
        }

        // A skippable ad with no image by the deadline returns to returnScreen through closeAd.
        // Clearing exitMode afterwards keeps later closes from exiting the app.
        if (skipMode && skipDeadline < System.currentTimeMillis() && adImage == null) {
            System.out.println("===========SKIP TIME=============//" + skipDeadline);
            closeAd();
            exitMode = false;
        }
    }

    /**
     * Each call starts a new thread running FetchAdTask with this canvas. advanceScreen checks
     * fetching before calling; the other callers set fetching to true just before calling.
     */
    private void startFetchThread() {
        Thread adRequestJob = new Thread(new FetchAdTask(this));
        adRequestJob.start();
    }

    /**
     * Both commands are ignored while a fetch is running. The click URL and ad code are passed to
     * the task before closeAd clears those fields to empty strings, so the task still gets the
     * values that were shown.
     */
    public final void commandAction(Command command, Displayable displayable) {
        System.out.println("Command Action called....");
        if (command == clickCommand && !fetching) {
            Thread updateJob = new Thread(new ClickUpdateTask(this, clickUrl, adCode));
            updateJob.start();
            this.closeAd();
        } else if (command == skipCommand && !fetching) {
            this.closeAd();
        }
    }

    /**
     * Key codes -1 and -4 step the selection back and -2 and -3 step it forward, wrapping within 0
     * to 2. From -1, stepping back gives -2, which wraps to 2, and stepping forward gives 0. Code
     * -5 activates the current selection.
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode == -1 || keyCode == -4) {
            --selectedButton;
            if (selectedButton < 0) {
                selectedButton = 2;
            }
        } else if (keyCode == -2 || keyCode == -3) {
            System.out.println("-------------KeyPressed-------" + selectedButton);
            ++selectedButton;
            if (selectedButton > 2) {
                selectedButton = 0;
            }
        }

        if (keyCode == -5) {
            System.out.println("-------------KeyPressed---OK----" + selectedButton);
            handleSelection(selectedButton);
        }

    }

    /**
     * The selection is reset to -1 first, so the next key step starts from no selection. Index 0
     * turns ads off through AppState before closing. Indexes 1 and 2 only close, and any other
     * value does nothing.
     */
    private void handleSelection(int index) {
        System.out.println("Hello inside handle ok   selected index:---    " + index);
        selectedButton = -1;
        if (index == 0) {
            AppState.removeAds();
            this.closeAd();
        } else if (index == 1) {
            this.closeAd();
        }  else if (index == 2) {
            this.closeAd();
        } else {
            selectedButton = -1;
        }

    }

    /**
     * Stores the point for paint's hit tests, which set selectedButton for pointerReleased to act
     * on. A press inside the ad's width and below the top quarter of the screen opens the ad
     * through FullAdTask and closes the screen. With a height of 400, that region starts at y 100,
     * below the buttons drawn at y 36. The two width branches differ only in the try block.
     */
    public final void pointerPressed(int pointerX, int pointerY) {
        this.pointerX = pointerX;
        this.pointerY = pointerY;
        pointerHeld = true;
        repaint();
        if (adImage != null && pointerX > 0 && pointerX < adImage.getWidth() && pointerY > this.getHeight() / 4 && pointerY < this.getHeight()) {
            if (screenWidth > 330) {
                System.out.println("--------FULL ADS-----IF------------");

                try {
                    Thread job = new Thread(new FullAdTask(this, clickUrl, adCode));
                    job.start();
                } catch (Exception e) {

                }

                System.out.println("-------------------ABC------1111-----");
                this.closeAd();
                System.out.println("-------------------ABC------2222-----");
            } else {
                System.out.println("--------FULL ADS-----Else------------");
                new Thread(new FullAdTask(this, clickUrl, adCode)).start();
                this.closeAd();
            }
        }

    }

    /**
     * Acts on the selection only if a press was recorded first, so a release with no press does
     * nothing. The point is moved off-screen before the repaint so no button stays highlighted.
     */
    public final void pointerReleased(int x, int y) {
        pointerX = -100;
        pointerY = -100;
        if(pointerHeld) {
            handleSelection(selectedButton);
        }
        pointerHeld = false;
        System.out.println("---------Hello Indide-Released------------");
        repaint();
    }

    /**
     * Runs only while ads are enabled, and returns early on an empty URL. platformRequest asks the
     * platform to open the URL; under MIDP a true result means the MIDlet must exit first, so it
     * is destroyed. An ad code equal to the fixed marker skips the click report.
     */
    private void sendClickUpdate(String clickUrl, String adCode) {
        if (AppState.adsEnabled()) {
            try {
                if (clickUrl.length() <= 0) {
                    return;
                }

                boolean launched = AppState.midlet.platformRequest(clickUrl);
                if (launched) {
                    AppState.midlet.notifyDestroyed();
                }

                if (adCode.trim().equalsIgnoreCase("9999migital")) {
                    return;
                }

// The report URL carries pid, duc, the encoded click target and the version.
String url = new StringBuffer("http://ads.example/Java/FullAd/AdsFullClick.aspx?offset=").append(AdController.pid.trim()).append("&DUC=").append(AdController.duc.trim()).append("&Target=").append(AdController.encode(clickUrl.trim())).append("&version=").append(AdController.version).toString();

                try {
// The response is only printed. A failure here is caught locally and shows no alert, unlike
// failures earlier in the method.
String response= requester.request(url);
                    System.out.println("Update Full AD Response" + url + "-->" + response);
                } catch (Exception e) {
                    System.out.println("In updateAdsClick: " + e);
                }
            } catch (ConnectionNotFoundException e) {
                controller.showAlert("::Error::", "Please check connection permission settings.");
            } catch (SecurityException e) {
                controller.showAlert("::Error::", "Please check connection permission settings.");
            } catch (Exception e) {
                controller.showAlert("::Error::", "Please check connection permission settings.");
            }
        }

    }

    /**
     * Switches the display, or exits in exit mode, before clearing the ad state. Clearing adImage
     * lets a later advanceScreen fetch again once the counter is back at 0. Removing the commands
     * and cancelling the dots task stop input and redraws for an ad that has gone.
     */
    private void closeAd() {
        if (exitMode) {
AdController.exitApp();        } else {
            display.setCurrent(returnScreen);
        }

        adImage = null;
        adOverlay = null;
        clickUrl = "";
        adCode = "";
        removeCommand(clickCommand);
        removeCommand(skipCommand);
        fetchDone = false;
        fetching = false;
        if (dotsTask != null) {
            dotsTask.cancel();
        }

        dotsTask = null;
    }

    /**
     * Sets the dots for the current phase and then advances it. Phase 4 resets to 0 and the
     * increment makes it 1. So the counts run 1, 2, 3, 4, 5 on the first cycle and then 2 to 5
     * repeatedly.
     */
    static void tickDots(AdCanvas canvas) {
        if (canvas.dotsPhase == 0) {
            canvas.loadingDots = ".";
        } else if (canvas.dotsPhase == 1) {
            canvas.loadingDots = "..";
        } else if (canvas.dotsPhase == 2) {
            canvas.loadingDots = "...";
        } else if (canvas.dotsPhase == 3) {
            canvas.loadingDots = "....";
        } else if (canvas.dotsPhase == 4) {
            canvas.loadingDots = ".....";
            canvas.dotsPhase = 0;
        }

        ++canvas.dotsPhase;
        canvas.repaint();
    }

    /**
     * Requests ads with the device's identifiers and screen size, asking for two ads. A reply is
     * accepted only if, after trimming, it is not Nodata and starts with <Ads>; the parser then
     * fills its fields. The ad fields are copied only after a successful parse.
     */
    static void fetchAd(AdCanvas canvas) {
        try {
	String requestUrl= new StringBuffer("http://ads.example/V4/Java/FullAd/AdsFullReq.php?Duc=").append(AdController.duc.trim()).append("&PID=").append(AdController.pid.trim()).append("&W=").append(AdController.deviceWidth).append("&H=").append(AdController.deviceHeight).append("&TotAds=2&AdsId=").append(AdController.adsId).append("&SessionId=").append(AdController.sessionId).append("&IMEI=").append(DeviceInfo.imei).append("&b=").append(canvas.controller.bParam).append("&version=").append(AdController.version).append("&buildno=").append(AdController.buildNumber).append("&extra=").append(AdController.extra).toString();
            System.out.println("Before URL: " + requestUrl);

            String response=canvas.requester.request(requestUrl);
            System.out.println("FS ADV Request: " + response);
            // A null reply throws inside the try block and takes the same path as a failed fetch
            // below.
            if (!response.trim().equals("Nodata") && response.trim().startsWith("<Ads>")) {
                canvas.parser.parse(response);
            } else {
                // only an ad screen still waiting for this ad is left; an ad fetched ahead leaves the screen alone
                if (canvas.skipDeadline > System.currentTimeMillis()) {
                    canvas.closeAd();
                } else {
                    canvas.fetching = false;
                }
                return;
            }

	// A parse that yields no image resets the screen counter, so advanceScreen can fetch again on
	// its next call.
	canvas.adImage= canvas.parser.adImage;
            if (canvas.adImage == null) {
                canvas.fullScreenCount = 0;
            }

            System.out.println("Hello indide getadv =====   " + canvas.adImage);
	canvas.adOverlay= canvas.parser.adOverlay;
	canvas.clickUrl= canvas.parser.clickUrl;
	canvas.adCode= canvas.parser.adCode;
	// Clearing fetching lets the Click and Skip commands act and stops the status line. The
	// commands and listener are attached only after a successful fetch.
	canvas.fetching= false;
canvas.addCommand(canvas.clickCommand);            canvas.addCommand(canvas.skipCommand);
            canvas.setCommandListener(canvas);
        } catch (Exception e) {
            System.out.println("ShowProgressCanvas.getAdv() =====   " + e);
            // Same rule as a rejected reply. A screen still waiting for this ad is closed, and a
            // fetch made ahead only clears fetching.
            if (canvas.skipDeadline > System.currentTimeMillis()) {
                canvas.closeAd();
            } else {
                canvas.fetching = false;
            }
        }

        // Runs after both a successful and a failed fetch, so the canvas redraws with the ad or
        // without the status line.
        canvas.repaint();
    }

    /**
     * A static entry point that passes the values a task captured to the private sendClickUpdate.
     */
    static void runClickUpdate(AdCanvas canvas, String clickUrl, String adCode) {
        canvas.sendClickUpdate(clickUrl, adCode);
    }
}
