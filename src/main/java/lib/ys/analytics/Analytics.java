/*
 * Static front for analytics calls that forwards each one to an AnalyticsDelegate supplied through
 * init. Every method checks the same two shared fields, so nothing is recorded until init has run
 * with a non-null delegate and disabled false. Calling init again replaces both values at once.
 */
package lib.ys.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * 应用的统计数据.
 *
 * <p>
 * {@link #init(AnalyticsDelegate, boolean)}
 */
public class Analytics {
    /**
     * Holds the delegate from the latest init call; while it is null, every method here returns
     * without doing anything.
     */
    private static AnalyticsDelegate delegate;
    /**
     * When true, calls are dropped even if a delegate is set, which lets a build keep a delegate
     * but switch reporting off.
     */
    private static boolean disabled;


    /**
     * 初始化.
     *
     * @param disabled 是否停用统计功能.
     */
    public static void init(AnalyticsDelegate delegatez, boolean disabled) {
        Analytics.disabled = disabled;
        Analytics.delegate = delegatez;
    }

    public static void logEvent(Context context, String eventName) {
        if (!disabled && delegate != null) {
            delegate.logEvent(context, eventName);
        }
    }

    public static void logPageStart(Context context, String pageName) {
        if (!disabled && delegate != null) {
            delegate.logPageStart(context, pageName);
        }
    }

    public static void setUserId(String id) {
        if (!disabled && delegate != null) {
            delegate.setUserId(id);
        }
    }

    public static void logPageEnd(String pageName) {
        if (!disabled && delegate != null) {
            delegate.logPageEnd(pageName);
        }
    }

    public static void logPageView(Context context, String pageName) {
        if (!disabled && delegate != null) {
            delegate.logPageView(context, pageName);
        }
    }

    public static void logEventWithParams(Context context, String eventId, HashMap<String, String> keyValue) {
        if (!disabled && delegate != null) {
            delegate.logEventWithParams(context, eventId, keyValue);
        }
    }
}
