/*
 * Singleton foreground tracker. register hooks it into the application's activity callbacks.
 * onActivityPaused schedules a check DELAY_MS later, and onActivityResumed cancels it. The resumed
 * and paused flags and the single pendingCheck are shared between the two callbacks and the posted
 * Runnable.
 */
package lib.ut.im.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

/**
 * Tracks whether the app is in the foreground; a pause that is not followed
 * by a resume within the delay counts as going to the background.
 */
public class IMInitializer implements Application.ActivityLifecycleCallbacks {
    private final int DELAY_MS = 500;
    private boolean resumed = false;
    private boolean paused = true;
    private Handler handler;
    /**
     * This is built during class initialization, and new Handler() binds to the calling thread's
     * Looper. The class must therefore first be touched on a thread that has one, such as the main
     * thread.
     */
    private static IMInitializer instance = new IMInitializer();
    private Runnable pendingCheck;
    private static String TAG = IMInitializer.class.getSimpleName();

    private IMInitializer() {
        handler = new Handler();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static IMInitializer getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only one check is pending at a time, so a quick second pause restarts the 500 ms window.
        if (pendingCheck != null) handler.removeCallbacks(pendingCheck);
        handler.postDelayed(pendingCheck = new Runnable() {
            @Override
            public void run() {
                // Example: activity A pauses at 0 ms and activity B resumes at 120 ms, which
                // removes this Runnable, so the app stays foreground. With no resume by 500 ms,
                // resumed turns false here.
                if (resumed && paused) {
                    resumed = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, DELAY_MS);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        resumed = true;
        if (pendingCheck != null) handler.removeCallbacks(pendingCheck);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * False until the first resume, and again after a pause that is not followed by a resume
     * within DELAY_MS.
     */
    public boolean isForeground() {
        return resumed;
    }

}
