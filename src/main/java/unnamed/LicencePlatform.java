package unnamed;

/**
 * The licence platform of the trial wrapper. Mode 2 would allow "Continue" without buying;
 * nothing sets it, so the trial gate stays closed.
 */
final class LicencePlatform {
    int mode = 0;

    final void reportEvent(boolean sync, String data, int event, int value, long count) {
        System.out.println("Licence event " + event + " data=" + data + " value=" + value + " count=" + count + " sync=" + sync);
    }
}
