package lib.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import lib.ys.analytics.AnalyticsDelegate;

/**
 * Stand-in for the Umeng analytics service, which can't be had here: the app hands it to
 * Analytics.init, and it records each event, page and user id to the log under its app key and
 * channel.
 */
public class UmengAnalytics implements AnalyticsDelegate {

    private static final String TAG = "UmengAnalytics";

    /**
     * Both go into every log line unchecked; a null one prints as "null".
     */
    private final String appKey;
    private final String channel;

    public UmengAnalytics(Context context, String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }

    /**
     * Every call ends here: key "k", channel "c" and event "login" log "k/c: event login" at info
     * level.
     */
    private void record(String what) {
        Log.i(TAG, appKey + "/" + channel + ": " + what);
    }

    @Override
    public void logEvent(Context context, String eventName) {
        record("event " + eventName);
    }

    @Override
    public void logEventWithParams(Context context, String eventName, HashMap<String, String> params) {
        // params prints through HashMap.toString, as "{a=1, b=2}", in no fixed order.
        record("event " + eventName + " " + params);
    }

    @Override
    public void setUserId(String userId) {
        record("user " + userId);
    }

    @Override
    public void logPageStart(Context context, String pageName) {
        record("page start " + pageName);
    }

    @Override
    public void logPageEnd(String pageName) {
        record("page end " + pageName);
    }

    @Override
    public void logPageView(Context context, String pageName) {
        record("page view " + pageName);
    }
}
