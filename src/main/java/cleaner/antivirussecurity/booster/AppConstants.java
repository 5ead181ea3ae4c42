/*
 * Holds the string keys that the activities and listeners use for Intent and Bundle extras, so
 * that the sender and the receiver of each value read the same key.
 */
package cleaner.antivirussecurity.booster;

public final class AppConstants {
    public static final String SDCARD = "SDCARD";
    public static final String FIRSTRUN = "FIRSTRUN";
    public static final String NAME = "name";
    public static final String PACKAGE = "pakage";
    /**
     * ACTION1 to ACTION10 each carry one permission value of a risk entry to the detail screen.
     */
    public static final String ACTION1 = "action1";
    public static final String ACTION2 = "action2";
    public static final String ACTION3 = "action3";
    public static final String ACTION4 = "action4";
    public static final String ACTION5 = "action5";
    public static final String ACTION6 = "action6";
    public static final String ACTION7 = "action7";
    public static final String ACTION8 = "action8";
    public static final String ACTION9 = "action9";
    public static final String ACTION10 = "action10";
}
