/*
 * Holds the state of one config parse: a new instance builds its own SAX parser, and parse turns
 * the XML string into UTF-8 bytes and hands them to that parser along with a ConfigXmlHandler
 * bound to this instance. The handler then reads and writes the per-element flag and value fields
 * through the static accessors. Every element except the start day is kept per instance, so a
 * fresh AdConfig starts with cleared flags and null values, apart from the "NA" remove-ads text.
 * The start day and promptActive are static and outlive any instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The ad config read by ConfigXmlHandler. Each element has a flag (its start tag was seen,
 * its text not yet read) and a value, reached through static accessors.
 */
final class AdConfig {
    /**
     * Static, unlike every other value, so the last start day read stays visible across AdConfig
     * instances; its accessors take no instance, while its flag is still per instance.
     */
    private static String adStartDay;
    /**
     * Every flag stays false until a handler sets it and pairs with the value field declared just
     * below it.
     */
    private boolean adStartDayFlag;
    private boolean buyPromptFlag;
    private String buyPrompt;
    private boolean reviewPromptFlag;
    private String reviewPrompt;
    private boolean downloadPromptFlag;
    private String downloadPrompt;
    private boolean fullAdsDisableFlag;
    private String fullAdsDisable;
    private boolean fullAdsStartFlag;
    private String fullAdsStart;
    private boolean fullAdsEndFlag;
    private String fullAdsEnd;
    private boolean waitTimerFlag;
    private String waitTimer;
    private boolean waitTimerStatusFlag;
    private String waitTimerStatus;
    private boolean waitTimerDayStartFlag;
    private String waitTimerDayStart;
    private boolean waitTimerDayCountFlag;
    private String waitTimerDayCount;
    private boolean reviewTextFlag;
    private String reviewText;
    private boolean reviewUrlFlag;
    private String reviewUrl;
    private boolean removeAppTextFlag;
    /**
     * Starts as "NA", so reading it before any text has been set yields "NA" rather than null, and
     * AdStrings.has counts "NA" as absent.
     */
    private String removeAppText = "NA";
    private boolean removeAppUrlFlag;
    private String removeAppUrl;
    private boolean buyAppTextFlag;
    private String buyAppText;
    private boolean buyAppUrlFlag;
    private String buyAppUrl;
    private boolean moreAppTextFlag;
    private String moreAppText;
    private boolean moreAppUrlFlag;
    private String moreAppUrl;
    /** Set by ConfigXmlHandler while it copies the values into AdStrings. */
    AdStrings strings;
    /**
     * Built once in the constructor and reused by every parse call on this instance.
     */
    private SAXParser parser;
    /**
     * Prompt state shared by AdCanvas and the wait screen:
     * true while a wait screen counts down; AdCanvas clears it at each wait stage.
     */
    static boolean promptActive = false;

    /**
     * Throws when no SAX parser can be created or configured; AdController.loadConfig catches any
     * Throwable here, so a failure just means no config is loaded.
     */
    AdConfig() throws Exception {
        parser = SAXParserFactory.newInstance().newSAXParser();
    }

    /** Parses the config XML; the values end up in AdStrings. */
    final void parse(String xml) throws Exception {
        // The string is read from memory as UTF-8 bytes, and a new handler is made on each call,
        // bound to this instance so its fields receive the parsed data; malformed XML throws out
        // to the caller.
        parser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), new ConfigXmlHandler(this));
    }

    /**
     * Delegates to HttpFetcher.decodeUrl, the same decoding step AdController.decode applies to
     * its URLs before inserting the password.
     */
    final String decodeUrl(String url) {
        return HttpFetcher.decodeUrl(url);
    }

    /**
     * The accessors are static and take the instance explicitly, which lets the handler reach
     * these private fields; each element has the same four: set and read the flag, set and read
     * the value.
     */
    static void setAdStartDayFlag(AdConfig c, boolean v) { c.adStartDayFlag = v; }
    static boolean isAdStartDayFlag(AdConfig c) { return c.adStartDayFlag; }
    /**
     * Takes no instance and writes the shared static field, so a parse on any instance replaces
     * the start day for all of them.
     */
    static void setAdStartDay(String v) { adStartDay = v; }
    static String getAdStartDay() { return adStartDay; }

    static void setBuyPromptFlag(AdConfig c, boolean v) { c.buyPromptFlag = v; }
    static boolean isBuyPromptFlag(AdConfig c) { return c.buyPromptFlag; }
    static void setBuyPrompt(AdConfig c, String v) { c.buyPrompt = v; }
    static String getBuyPrompt(AdConfig c) { return c.buyPrompt; }

    static void setReviewPromptFlag(AdConfig c, boolean v) { c.reviewPromptFlag = v; }
    static boolean isReviewPromptFlag(AdConfig c) { return c.reviewPromptFlag; }
    static void setReviewPrompt(AdConfig c, String v) { c.reviewPrompt = v; }
    static String getReviewPrompt(AdConfig c) { return c.reviewPrompt; }

    static void setDownloadPromptFlag(AdConfig c, boolean v) { c.downloadPromptFlag = v; }
    static boolean isDownloadPromptFlag(AdConfig c) { return c.downloadPromptFlag; }
    static void setDownloadPrompt(AdConfig c, String v) { c.downloadPrompt = v; }
    static String getDownloadPrompt(AdConfig c) { return c.downloadPrompt; }

    static void setFullAdsDisableFlag(AdConfig c, boolean v) { c.fullAdsDisableFlag = v; }
    static boolean isFullAdsDisableFlag(AdConfig c) { return c.fullAdsDisableFlag; }
    static void setFullAdsDisable(AdConfig c, String v) { c.fullAdsDisable = v; }
    static String getFullAdsDisable(AdConfig c) { return c.fullAdsDisable; }

    static void setFullAdsStartFlag(AdConfig c, boolean v) { c.fullAdsStartFlag = v; }
    static boolean isFullAdsStartFlag(AdConfig c) { return c.fullAdsStartFlag; }
    static void setFullAdsStart(AdConfig c, String v) { c.fullAdsStart = v; }
    static String getFullAdsStart(AdConfig c) { return c.fullAdsStart; }

    static void setFullAdsEndFlag(AdConfig c, boolean v) { c.fullAdsEndFlag = v; }
    static boolean isFullAdsEndFlag(AdConfig c) { return c.fullAdsEndFlag; }
    static void setFullAdsEnd(AdConfig c, String v) { c.fullAdsEnd = v; }
    static String getFullAdsEnd(AdConfig c) { return c.fullAdsEnd; }

    static void setWaitTimerFlag(AdConfig c, boolean v) { c.waitTimerFlag = v; }
    static boolean isWaitTimerFlag(AdConfig c) { return c.waitTimerFlag; }
    static void setWaitTimer(AdConfig c, String v) { c.waitTimer = v; }
    static String getWaitTimer(AdConfig c) { return c.waitTimer; }

    static void setWaitTimerStatusFlag(AdConfig c, boolean v) { c.waitTimerStatusFlag = v; }
    static boolean isWaitTimerStatusFlag(AdConfig c) { return c.waitTimerStatusFlag; }
    static void setWaitTimerStatus(AdConfig c, String v) { c.waitTimerStatus = v; }
    static String getWaitTimerStatus(AdConfig c) { return c.waitTimerStatus; }

    /**
     * The wait timer status, day start and day count are held here per instance, but
     * AdStrings.update ignores the matching parameters, so they go no further.
     */
    static void setWaitTimerDayStartFlag(AdConfig c, boolean v) { c.waitTimerDayStartFlag = v; }
    static boolean isWaitTimerDayStartFlag(AdConfig c) { return c.waitTimerDayStartFlag; }
    static void setWaitTimerDayStart(AdConfig c, String v) { c.waitTimerDayStart = v; }
    static String getWaitTimerDayStart(AdConfig c) { return c.waitTimerDayStart; }

    static void setWaitTimerDayCountFlag(AdConfig c, boolean v) { c.waitTimerDayCountFlag = v; }
    static boolean isWaitTimerDayCountFlag(AdConfig c) { return c.waitTimerDayCountFlag; }
    static void setWaitTimerDayCount(AdConfig c, String v) { c.waitTimerDayCount = v; }
    static String getWaitTimerDayCount(AdConfig c) { return c.waitTimerDayCount; }

    static void setReviewTextFlag(AdConfig c, boolean v) { c.reviewTextFlag = v; }
    static boolean isReviewTextFlag(AdConfig c) { return c.reviewTextFlag; }
    static void setReviewText(AdConfig c, String v) { c.reviewText = v; }
    static String getReviewText(AdConfig c) { return c.reviewText; }

    static void setReviewUrlFlag(AdConfig c, boolean v) { c.reviewUrlFlag = v; }
    static boolean isReviewUrlFlag(AdConfig c) { return c.reviewUrlFlag; }
    static void setReviewUrl(AdConfig c, String v) { c.reviewUrl = v; }
    static String getReviewUrl(AdConfig c) { return c.reviewUrl; }

    static void setRemoveAppTextFlag(AdConfig c, boolean v) { c.removeAppTextFlag = v; }
    static boolean isRemoveAppTextFlag(AdConfig c) { return c.removeAppTextFlag; }
    /**
     * Replaces the "NA" default with whatever text is passed; an empty or blank string afterwards
     * is also treated as absent by AdStrings.has.
     */
    static void setRemoveAppText(AdConfig c, String v) { c.removeAppText = v; }
    static String getRemoveAppText(AdConfig c) { return c.removeAppText; }

    static void setRemoveAppUrlFlag(AdConfig c, boolean v) { c.removeAppUrlFlag = v; }
    static boolean isRemoveAppUrlFlag(AdConfig c) { return c.removeAppUrlFlag; }
    static void setRemoveAppUrl(AdConfig c, String v) { c.removeAppUrl = v; }
    static String getRemoveAppUrl(AdConfig c) { return c.removeAppUrl; }

    static void setBuyAppTextFlag(AdConfig c, boolean v) { c.buyAppTextFlag = v; }
    static boolean isBuyAppTextFlag(AdConfig c) { return c.buyAppTextFlag; }
    static void setBuyAppText(AdConfig c, String v) { c.buyAppText = v; }
    static String getBuyAppText(AdConfig c) { return c.buyAppText; }

    /**
     * Once copied to AdStrings.buyAppUrl, this value is what AdController.download opens, and only
     * when AdStrings.has accepts it.
     */
    static void setBuyAppUrlFlag(AdConfig c, boolean v) { c.buyAppUrlFlag = v; }
    static boolean isBuyAppUrlFlag(AdConfig c) { return c.buyAppUrlFlag; }
    static void setBuyAppUrl(AdConfig c, String v) { c.buyAppUrl = v; }
    static String getBuyAppUrl(AdConfig c) { return c.buyAppUrl; }

    static void setMoreAppTextFlag(AdConfig c, boolean v) { c.moreAppTextFlag = v; }
    static boolean isMoreAppTextFlag(AdConfig c) { return c.moreAppTextFlag; }
    static void setMoreAppText(AdConfig c, String v) { c.moreAppText = v; }
    static String getMoreAppText(AdConfig c) { return c.moreAppText; }

    static void setMoreAppUrlFlag(AdConfig c, boolean v) { c.moreAppUrlFlag = v; }
    static boolean isMoreAppUrlFlag(AdConfig c) { return c.moreAppUrlFlag; }
    /**
     * Once copied to AdStrings.moreAppUrl, this value decides AdBanner.hasFreeAppsLink, and
     * openFreeApps opens it only when AdStrings.has accepts it.
     */
    static void setMoreAppUrl(AdConfig c, String v) { c.moreAppUrl = v; }
    static String getMoreAppUrl(AdConfig c) { return c.moreAppUrl; }
}
