package unnamed;

/**
 * The ad config values, kept in statics so that every SDK screen reads the last config parsed.
 * The day and full-ad switches (adStartDay, fullAdsDisable/Start/End, waitTimer status/day start/day count)
 * are not used by this SDK and are not kept.
 */
final class AdStrings {
    /** "Remove Ads" text of the full-screen ad, or "NA" for none. */
    static String removeAdsText = "NA";
    static String removeAppUrl;
    /** "limit:seconds" for the three wait stages, comma separated. */
    static String waitTimer;
    static String reviewPromptCount;
    static String buyPromptCount;
    static String morePromptCount;
    static String reviewText;
    static String reviewUrl;
    static String buyAppText;
    static String buyAppUrl;
    static String moreAppText;
    static String moreAppUrl;

    final void update(String adStartDay, String buyPrompt, String reviewPrompt, String downloadPrompt,
            String fullAdsDisable, String fullAdsStart, String fullAdsEnd, String waitTimer,
            String waitTimerStatus, String waitTimerDayStart, String waitTimerDayCount,
            String reviewText, String reviewUrl, String removeAppText, String removeAppUrl,
            String buyAppText, String buyAppUrl, String moreAppText, String moreAppUrl) {
        AdStrings.buyPromptCount = buyPrompt;
        AdStrings.reviewPromptCount = reviewPrompt;
        AdStrings.morePromptCount = downloadPrompt;
        AdStrings.waitTimer = waitTimer;
        AdStrings.reviewText = reviewText;
        AdStrings.reviewUrl = reviewUrl;
        AdStrings.removeAdsText = removeAppText;
        AdStrings.removeAppUrl = removeAppUrl;
        AdStrings.buyAppText = buyAppText;
        AdStrings.buyAppUrl = buyAppUrl;
        AdStrings.moreAppText = moreAppText;
        AdStrings.moreAppUrl = moreAppUrl;
    }

    /** True when a config value is present (not empty and not "NA"). */
    static boolean has(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("NA");
    }
}
