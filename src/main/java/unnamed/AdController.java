package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The ad SDK hub: request identity, the config and banner requests, screen switching,
 * and the licence pieces (password check URLs, registry key check, trial gate).
 */
final class AdController implements Runnable {
    static final String appName = "Bunny Shooter";
    static final String appVersion = "1.0";
    static final String version = "1.0";
    static final String buildNumber = "1";
    static final String duc = "bunnyshooter";
    static final String pid = "1001";
    static final String offset = "1001";
    static final String adsId = "0";
    static final String sessionId = "0";
    static final String extra = "NA";
    static int deviceWidth;
    static int deviceHeight;
    /** Cleared by HttpFetcher when a connection fails. */
    static boolean networkOk = true;
    static Display display;

    // trial gate (MessageCanvas, CloseTask, SaveTask, ValidateTask)
    static boolean isActive = true;
    static boolean backMode = false;
    static boolean downloadMode = false;
    static boolean detailsMode = false;
    static boolean continueAllowed = false;
    LicencePlatform platform = new LicencePlatform();
    Displayable downloadScreen;
    Displayable detailsScreen;

    /** Password check URLs (FeedbackScreen's service code); decode() inserts the typed password. */
    String[] keys = {
        "http%3A%2F%2Fscms.example%2Flicence%2Fcheck1.php%3Fduc%3Dbunnyshooter%26pwd%3D%24PWD",
        "http%3A%2F%2Fscms.example%2Flicence%2Fcheck2.php%3Fduc%3Dbunnyshooter%26pwd%3D%24PWD",
        "http%3A%2F%2Fscms.example%2Flicence%2Fcheck3.php%3Fduc%3Dbunnyshooter%26pwd%3D%24PWD"
    };
    /** Unlock URLs, used after a password check answered "1". */
    String[] altKeys = {
        "http%3A%2F%2Fscms.example%2Flicence%2Funlock.php%3Fduc%3Dbunnyshooter%26pwd%3D%24PWD",
        "http%3A%2F%2Fscms.example%2Flicence%2Fregister.php%3Fduc%3Dbunnyshooter%26pwd%3D%24PWD",
        "http%3A%2F%2Fscms.example%2Flicence%2Fdetails.php%3Fduc%3Dbunnyshooter%26pwd%3D%24PWD"
    };

    String bParam = "0";
    PromptScreens promptScreens = new PromptScreens();
    AdCanvas canvas;
    /** The screen the feedback form or the update prompt returns to. */
    Displayable backScreen;

    // banners: index 0 is the top (header) banner, 1 the bottom (footer) banner
    Image[] bannerImage = new Image[2];
    private String[] bannerId = new String[2];
    private String[] bannerUrl = new String[2];
    private volatile boolean refreshing = false;

    AdController(MIDlet midlet) {
        AppState.midlet = midlet;
        display = Display.getDisplay(midlet);
    }

    /** Fetches the ad config and parses it into AdStrings; on any failure there is no config. */
    final void loadConfig() {
        try {
            String xml = new AdsServiceStub().getAdsDetails2(pid, duc, DeviceInfo.imei, version);
            System.out.println("Ad config: " + xml);
            new AdConfig().parse(xml.trim());
        } catch (Throwable e) {
            System.out.println("Ad config not loaded, ads stay on: " + e);
        }
    }

    /** Fetches both banners: "id|imageUrl|clickUrl", or "Nodata" for none. */
    final void loadBanners() {
        String agent = System.getProperty("microedition.platform");
        if (agent == null) {
            agent = "j2me";
        }
        String w = String.valueOf(deviceWidth);
        String h = String.valueOf(deviceHeight);
        for (int i = 0; i < 2; ++i) {
            try {
                AdsServiceStub service = new AdsServiceStub();
                String reply = i == 0
                        ? service.getHeaderAds2(duc, pid, w, h, adsId, sessionId, DeviceInfo.imei, agent, bParam, version, buildNumber, extra)
                        : service.getFooterAds2(duc, pid, w, h, adsId, sessionId, DeviceInfo.imei, agent, bParam, version, buildNumber, extra);
                System.out.println((i == 0 ? "Header" : "Footer") + " banner: " + reply);
                String[] parts = split(reply == null ? "Nodata" : reply.trim(), "|");
                if (parts.length < 3) {
                    bannerImage[i] = null;
                    bannerId[i] = null;
                    bannerUrl[i] = null;
                } else {
                    Image image = AdResponseParser.loadImage(parts[1].trim());
                    if (image != null) {
                        bannerId[i] = parts[0].trim();
                        bannerUrl[i] = parts[2].trim();
                        bannerImage[i] = image;
                    }
                }
            } catch (Throwable e) {
                System.out.println("Banner request failed: " + e);
            }
        }
    }

    /** Reloads the banners on a background thread unless a reload is running. */
    final synchronized void refreshBanners() {
        if (!refreshing) {
            refreshing = true;
            new Thread(this).start();
        }
    }

    public final void run() {
        loadBanners();
        refreshing = false;
    }

    /** Opens a banner's link and reports the click, on a background thread. */
    final void openBanner(int index) {
        final String id = bannerId[index];
        final String url = bannerUrl[index];
        if (url == null) {
            return;
        }
        new Thread() {
            public void run() {
                openUrl(url);
                try {
                    System.out.println("Banner click " + id + " reported: " + new AdsServiceStub().updateAds2(id, pid, duc, version));
                } catch (Throwable e) {
                    System.out.println("Banner click report failed: " + e);
                }
            }
        }.start();
    }

    static void openUrl(String url) {
        try {
            boolean mustExit = AppState.midlet.platformRequest(url);
            System.out.println("platformRequest " + url + " -> " + mustExit);
        } catch (Exception e) {
            System.out.println("platformRequest " + url + " failed: " + e);
        }
    }

    static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = s.indexOf(separator, start)) != -1) {
            parts.addElement(s.substring(start, at));
            start = at + separator.length();
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** Nearest-neighbour scaling; the image itself when the size already matches. */
    static Image resizeImage(Image source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return source;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth == width && sourceHeight == height) {
            return source;
        }
        int[] in = new int[sourceWidth * sourceHeight];
        source.getRGB(in, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] out = new int[width * height];
        for (int y = 0; y < height; ++y) {
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; ++x) {
                out[y * width + x] = in[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(out, width, height, true);
    }

    static void exitApp() {
        System.out.println("Exit");
        AppState.midlet.notifyDestroyed();
    }

    static void showScreen(Displayable screen) {
        if (screen != null) {
            display.setCurrent(screen);
        }
    }

    final void show(Displayable screen) {
        showScreen(screen);
    }

    static void showAlert(String title, String message) {
        Alert alert = new Alert(title, message, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert);
    }

    static void showAlert(Alert alert) {
        display.setCurrent(alert);
    }

    final void goBack() {
        showScreen(backScreen);
    }

    final void resume() {
        showScreen(backScreen);
    }

    /** The update prompt has no update service to ask; the form then says "No Update available". */
    final void startUpdate() {
        System.out.println("Update check: no update service for " + appName + " " + appVersion);
    }

    /** Decodes an obfuscated (percent-encoded) URL and inserts the typed password; plain URLs pass unchanged. */
    final String decode(String s) {
        String url = HttpFetcher.decodeUrl(s);
        int at = url.indexOf("$PWD");
        if (at != -1) {
            url = url.substring(0, at) + encode(FeedbackScreen.password) + url.substring(at + 4);
        }
        return url;
    }

    static String encode(String s) {
        StringBuffer out = new StringBuffer();
        try {
            byte[] bytes = s.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; ++i) {
                int c = bytes[i] & 0xFF;
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                    out.append((char) c);
                } else {
                    out.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
                }
            }
        } catch (Exception e) {
            System.out.println("encode: " + e);
        }
        return out.toString();
    }

    /** Unlock step after a password check: only an answer of exactly "1" turns the ads off. */
    final void connect(String url) {
        String answer = new HttpFetcher().fetch(url);
        System.out.println("Licence unlock " + url + " -> " + answer);
        if (answer.equals("1")) {
            AppState.licensed = true;
        }
        goBack();
    }

    /** Checks the registry key with the licence server: only an answer of exactly "1" turns the ads off. */
    final void validate() {
        String key = new RegistryFile(this).readKey();
        System.out.println("Licence key: " + key);
        if (key == null || key.trim().length() == 0) {
            return;
        }
        String answer = new HttpFetcher().fetch("http://scms.example/licence/validate.php?duc=" + duc + "&key=" + encode(key.trim()));
        System.out.println("Licence check -> " + answer);
        if (answer.equals("1")) {
            AppState.licensed = true;
        }
    }

    static void closeGame(AdController controller) {
        exitApp();
    }

    /** The game saves its own progress (RMS); the SDK has no state of its own to save. */
    static void saveGame(AdController controller) {
        System.out.println("Save: the ad SDK keeps no game state");
    }

    /** Opens the buy link of the ad config. */
    static void download() {
        System.out.println("Download: " + AdStrings.buyAppUrl);
        if (AdStrings.has(AdStrings.buyAppUrl)) {
            openUrl(AdStrings.buyAppUrl);
        }
    }

    final void showDetails() {
        showScreen(detailsScreen);
    }

    final void proceed() {
        goBack();
    }
}
