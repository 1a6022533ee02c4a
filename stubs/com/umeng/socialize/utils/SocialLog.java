/* Stand-in for the Umeng social SDK's logger, over android.util.Log. */
package com.umeng.socialize.utils;

import android.util.Log;

public class SocialLog {
    private static final String TAG = "umeng_social";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
