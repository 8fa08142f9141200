package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game's view of the ad SDK: banners at the top and bottom of its screens,
 * the full-screen ad between levels, the exit ad and the config's links.
 */
public final class AdBanner {
    private static AdController controller;
    private static int width;
    private static int topY;
    private static int bottomY;
    private static boolean topPressed;
    private static boolean bottomPressed;

    /** Starts the SDK: loads the ad config and the first banners (blocking; call it off the UI thread). */
    public static void start(MIDlet midlet) {
        if (controller != null) {
            return;
        }
        controller = new AdController(midlet);
        try {
            controller.validate();
        } catch (Throwable e) {
            System.out.println("Licence check failed, ads stay on: " + e);
        }
        controller.loadConfig();
        controller.canvas = new AdCanvas(AdController.display, controller);
        AdController.deviceWidth = controller.canvas.getWidth();
        AdController.deviceHeight = controller.canvas.getHeight();
        System.out.println("Ad SDK started, screen " + AdController.deviceWidth + "x" + AdController.deviceHeight);
        controller.loadBanners();
    }

    public static void showFeedback() {
        controller.backScreen = AdController.display.getCurrent();
        new FeedbackScreen(controller).showFeedbackForm();
    }

    public static void showUpdatePrompt() {
        controller.backScreen = AdController.display.getCurrent();
        AdController.showScreen(new UpdatePromptForm(controller));
    }

    public static boolean isEnabled() {
        return AppState.adsEnabled();
    }

    /** True when ads are on and a banner is loaded. */
    public static boolean isAdVisible() {
        return isEnabled() && (banner(0) != null || banner(1) != null);
    }

    public static void setLayout(int w, int h, int top, int bottom) {
        width = w;
        topY = top;
        bottomY = bottom;
    }

    public static void drawTop(Graphics g) {
        draw(g, banner(0), topY, Graphics.HCENTER | Graphics.TOP, topPressed);
    }

    public static void drawBottom(Graphics g) {
        draw(g, banner(1), bottomY, Graphics.HCENTER | Graphics.BOTTOM, bottomPressed);
    }

    private static void draw(Graphics g, Image image, int y, int anchor, boolean pressed) {
        if (image == null) {
            return;
        }
        g.drawImage(image, width / 2, y, anchor);
        if (pressed) {
            int top = (anchor & Graphics.BOTTOM) != 0 ? y - image.getHeight() : y;
            g.setColor(255, 255, 0);
            g.drawRect(width / 2 - image.getWidth() / 2 - 1, top - 1, image.getWidth() + 1, image.getHeight() + 1);
        }
    }

    private static Image banner(int index) {
        return controller != null ? controller.bannerImage[index] : null;
    }

    public static int topWidth() {
        return banner(0) != null ? banner(0).getWidth() : 0;
    }

    public static int topHeight() {
        return banner(0) != null ? banner(0).getHeight() : 0;
    }

    public static int bottomWidth() {
        return banner(1) != null ? banner(1).getWidth() : 0;
    }

    public static int bottomHeight() {
        return banner(1) != null ? banner(1).getHeight() : 0;
    }

    public static void setTopSize(int w, int h) {
        if (banner(0) != null) {
            controller.bannerImage[0] = AdController.resizeImage(banner(0), w, h);
        }
    }

    public static void setBottomSize(int w, int h) {
        if (banner(1) != null) {
            controller.bannerImage[1] = AdController.resizeImage(banner(1), w, h);
        }
    }

    public static void setTopPressed(boolean pressed) {
        topPressed = pressed;
    }

    public static void setBottomPressed(boolean pressed) {
        bottomPressed = pressed;
    }

    public static boolean wasTopTapped() {
        return topPressed;
    }

    public static boolean wasBottomTapped() {
        return bottomPressed;
    }

    public static boolean isTopVisible() {
        return banner(0) != null;
    }

    public static boolean isBottomVisible() {
        return banner(1) != null;
    }

    /** Opens the top banner's link and reports the click. */
    public static void activateTop() {
        controller.openBanner(0);
    }

    public static void activateBottom() {
        controller.openBanner(1);
    }

    /** Seconds between banner reloads (GameController ticks once a second). */
    public static int refreshInterval() {
        return 30;
    }

    /** Reloads the banners in the background; skipped while the game is paused. */
    public static void requestRefresh(boolean paused) {
        if (!paused && controller != null) {
            controller.refreshBanners();
        }
    }

    /** The full-screen ad can run: AdCanvas fetches it and decides when to show it. */
    public static boolean isInterstitialReady() {
        return controller != null && controller.canvas != null;
    }

    /** The config schedules wait and prompt screens, which AdCanvas shows even when ads are off. */
    public static boolean isFallbackReady() {
        return isInterstitialReady() && AdStrings.waitTimer != null;
    }

    /** Passes through AdCanvas (full ad, wait or prompt screen) on the way to the screen. */
    public static void showInterstitial(Displayable screen) {
        try {
            controller.canvas.onWaitTick(screen);
        } catch (Exception e) {
            System.out.println("Interstitial failed: " + e);
            AdController.showScreen(screen);
        }
    }

    /** The full-screen ad that can be skipped, then the screen. */
    public static void show(Displayable screen, boolean skippable) {
        controller.canvas.showSkippableAd(screen, skippable);
    }

    /** The exit ad: AdCanvas in exit mode, which ends the MIDlet when it closes or times out. */
    public static Displayable getExitScreen() {
        controller.canvas.showFullAd(AdController.display.getCurrent(), true);
        return controller.canvas;
    }

    public static boolean hasFreeAppsLink() {
        return AdStrings.has(AdStrings.moreAppUrl);
    }

    public static boolean hasRemoveAdsLink() {
        return AdStrings.has(AdStrings.removeAppUrl);
    }

    public static void openFreeApps() {
        if (hasFreeAppsLink()) {
            AdController.openUrl(AdStrings.moreAppUrl);
        }
    }

    /** The device model: microedition.platform up to the '/'. */
    public static String getModel() {
        String platform = System.getProperty("microedition.platform");
        if (platform == null) {
            return "";
        }
        int slash = platform.indexOf('/');
        return slash != -1 ? platform.substring(0, slash) : platform;
    }

    public static String getTitle() {
        return AdController.appName;
    }

    /** "1": this is the ad-supported edition (RateMeScreen then rates its first content id). */
    public static String getAdMode() {
        return "1";
    }
}
