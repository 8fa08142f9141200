package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Ads are the paid feature: they stay on unless the licence check validates.
 */
public final class AppState {
    /** The game's MIDlet, for platformRequest and notifyDestroyed. */
    static MIDlet midlet;
    /** Set only by a licence server answer of exactly "1". */
    static boolean licensed = false;

    static boolean adsEnabled() {
        return !licensed;
    }

    /** Opens the purchase link of the ad config. Nothing is bought here and ads stay on. */
    public static void removeAds() {
        System.out.println("Remove ads: " + AdStrings.removeAppUrl);
        if (AdStrings.has(AdStrings.removeAppUrl)) {
            AdController.openUrl(AdStrings.removeAppUrl);
        }
    }
}
