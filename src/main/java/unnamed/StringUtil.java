package unnamed;

/** Label helpers. */
final class StringUtil {
    /** Trims a label and capitalises its first letter. */
    static String format(String label) {
        String s = label.trim();
        if (s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
