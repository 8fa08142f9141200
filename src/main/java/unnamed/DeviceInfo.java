package unnamed;

/** Device identity sent with the ad requests. */
final class DeviceInfo {
    private static final String[] IMEI_PROPERTIES = {"phone.imei", "com.nokia.IMEI", "com.nokia.mid.imei", "com.sonyericsson.imei", "com.samsung.imei", "IMEI"};

    /** The IMEI from the first system property that has one, else "NA"; never null. */
    static final String imei = readImei();

    private static String readImei() {
        for (int i = 0; i < IMEI_PROPERTIES.length; ++i) {
            String value = System.getProperty(IMEI_PROPERTIES[i]);
            if (value != null && value.trim().length() > 0) {
                return value.trim();
            }
        }
        return "NA";
    }
}
