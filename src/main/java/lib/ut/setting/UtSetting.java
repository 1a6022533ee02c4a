package lib.ut.setting;

/**
 * Process-wide settings of the lib.ut layer, set by the application at start.
 */
public class UtSetting {

    /**
     * Process-wide; the last call to setDebuggable wins.
     */
    private static boolean debuggable;

    public static void setDebuggable(boolean debuggable) {
        UtSetting.debuggable = debuggable;
    }
}
