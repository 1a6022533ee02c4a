/*
 * Static log front end over android.util.Log: debug and warning output is written only while one
 * shared flag is set, and the many alias methods each forward to one of the short d, w and e
 * methods or straight to Log. The class cannot be instantiated.
 */
package lib.ys;

import android.util.Log;

/**
 * The app's log: writes to android.util.Log while enabled. Errors are always written.
 */
public final class Logger {

    /**
     * Starts true, so output appears until setEnabled(false), for example through
     * AppContext.enableLog, turns it off.
     */
    private static boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Debug mode follows the app's debug switch, {@link AppContext#enableDebug(boolean)}.
     */
    public static boolean isDebug() {
        return AppContext.isDebug();
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled) Log.d(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * The tag is always the simple class name, "Logger".
     */
    public static void debugTagged(String msg) {
        d(Logger.class.getSimpleName(), msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, Throwable tr) {
        if (enabled) Log.w(tag, tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (enabled) Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Passes an empty message, so only the throwable's stack trace carries information.
     */
    public static void e(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /**
     * Appends "()" to the method name, e.g. "start" gives the message "start()"; methodError
     * writes exactly the same.
     */
    public static void logError(String tag, String method, Throwable tr) {
        e(tag, method + "()", tr);
    }

    public static void methodError(String tag, String method, Throwable tr) {
        e(tag, method + "()", tr);
    }
}
