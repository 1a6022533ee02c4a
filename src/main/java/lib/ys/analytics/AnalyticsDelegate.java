/*
 * Contract that Analytics forwards its calls to: events with or without parameters, the user id,
 * and page start, end and view.
 */
package lib.ys.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * 应用使用的统计数据源.
 * */

public interface AnalyticsDelegate {
    void logEvent(Context context, String eventName);

    void logEventWithParams(Context context, String eventName, HashMap<String, String> params);

    void setUserId(String userId);

    void logPageStart(Context context, String pageName);

    /**
     * Unlike the other page calls, this one takes no Context.
     */
    void logPageEnd(String pageName);

    void logPageView(Context context, String pageName);
}
