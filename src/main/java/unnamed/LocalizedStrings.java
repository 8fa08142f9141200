package unnamed;

import java.util.Hashtable;

/** Texts of the rate-me prompt. Only English exists, so every locale gets it. */
final class LocalizedStrings {
    private Hashtable texts = new Hashtable();

    private LocalizedStrings() {
        texts.put("CMD_EXIT", "exit");
        texts.put("CMD_TEST", "test");
        texts.put("RATE_ME_NOW", "Rate now");
        texts.put("RATE_ME_LATER", "Later");
        texts.put("RATE_ME_CANCEL", "No, thanks");
        texts.put("RATE_ERROR_TITLE", "Error");
        texts.put("RATE_ERROR_MESSAGE", "The store page could not be opened.");
        texts.put("RATE_ME_TITLE", "Rate " + AdController.appName);
        texts.put("RATE_ME_MESSAGE", "Enjoying " + AdController.appName + "? Please take a moment to rate it. Thank you!");
    }

    /** The texts for a locale; null means the device locale. */
    static LocalizedStrings forLocale(String locale) {
        System.out.println("Rate me texts for locale " + (locale != null ? locale : System.getProperty("microedition.locale")) + ": en");
        return new LocalizedStrings();
    }

    /** The text for a key, or the key itself when there is none. */
    final String text(String key) {
        String value = (String) texts.get(key);
        return value != null ? value : key;
    }
}
