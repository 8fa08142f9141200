package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Reads the full-screen ad reply:
 * <Ads><AdImage>url</AdImage><ClickUrl>url</ClickUrl><AdCode>code</AdCode><AdsLimit>n|NA</AdsLimit><AdsInterval>n|NA</AdsInterval></Ads>
 * and downloads the ad image.
 */
final class AdResponseParser {
    Image adImage;
    /** The <Ads> reply carries no overlay image, so this stays null. */
    Image adOverlay;
    String clickUrl = "";
    String adCode = "";
    String adsLimit = "NA";
    String adsInterval = "NA";

    AdResponseParser(AdController controller) {
    }

    final void parse(String reply) {
        adImage = null;
        adOverlay = null;
        clickUrl = value(reply, "ClickUrl", "");
        adCode = value(reply, "AdCode", "");
        adsLimit = value(reply, "AdsLimit", "NA");
        adsInterval = value(reply, "AdsInterval", "NA");
        String imageUrl = value(reply, "AdImage", "");
        System.out.println("Full ad: image=" + imageUrl + " click=" + clickUrl + " code=" + adCode + " limit=" + adsLimit + " interval=" + adsInterval);
        if (imageUrl.length() > 0) {
            adImage = loadImage(imageUrl);
        }
    }

    /** The trimmed text of the first <tag> element, or the default. */
    private static String value(String xml, String tag, String missing) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        if (start == -1 || end < start) {
            return missing;
        }
        return xml.substring(start + tag.length() + 2, end).trim();
    }

    /** Downloads an image; null when it can't be fetched or decoded. */
    static Image loadImage(String url) {
        byte[] data = HttpRequester.get(url);
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            System.out.println("Bad image from " + url + ": " + e);
            return null;
        }
    }
}
