package unnamed;

/**
 * Prompt state shared by AdCanvas and the wait screen.
 */
final class AdConfig2 {
    /** True while a wait screen counts down; AdCanvas clears it at each wait stage. */
    static boolean promptActive = false;
}
