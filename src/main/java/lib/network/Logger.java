/*
 * Static wrapper over Android's Log with an on/off switch and a default tag. Verbose, debug and
 * info calls log only while ENABLED is true; otherwise they return -1 instead of Log's result.
 * Error and warning calls ignore the switch and return nothing. Methods without a tag argument use
 * this class's simple name as the tag.
 */
package lib.network;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    private static final String separator = "=========";

    /**
     * Is logger enabled?
     */
    public static boolean isEnabled() {
        return ENABLED;
    }

    public static int v(String tag, String msg) {
        return ENABLED ? Log.v(tag, msg) : -1;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return ENABLED ? Log.v(tag, msg, tr) : -1;
    }

    public static int d(String tag, String msg) {
        return ENABLED ? Log.d(tag, msg) : -1;
    }

    /**
     * Being a compile-time constant, its value holds for the methods above even though it is
     * declared after them.
     */
    private static final boolean ENABLED = true;

    private static final String TAG = Logger.class.getSimpleName();

    /**
     * Log with local TAG
     */
    public static int d(String message) {
        return ENABLED ? Log.d(TAG, message) : -1;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return ENABLED ? Log.d(tag, msg, tr) : -1;
    }

    public static int i(String tag, String msg) {
        return ENABLED ? Log.i(tag, msg) : -1;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return ENABLED ? Log.i(tag, msg, tr) : -1;
    }

    /**
     * Log with local TAG
     */
    public static void e(String message, Throwable tr) {
        Log.e(TAG, message, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logException(Throwable throwable) {
        // Frames the exception's simple class name with the separator, e.g.
        // =========NullPointerException=========, and attaches the stack trace.
        Log.e(TAG, separator + throwable.getClass().getSimpleName() + separator, throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
