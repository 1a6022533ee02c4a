package ut.co;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ut.api.ApiConfig;
import lib.ys.inst.AppInstance;
import stubs.server.AppServer;

/**
 * The device's part in a run of the app under Robolectric (whose application is the manifest's
 * ut.co.App): the API server from stubs/ on this machine, the launcher's intent, then every
 * activity and service the app starts, on the main looper, until the screen settles.
 */
public class AppHost {
    /**
     * The most the clock is moved on for posted delays in one settle, so repeating timers end.
     */
    private static final long MAX_WAIT_MILLIS = 5000;

    public final AppServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intents that no activity of the app takes (a browser's, for one).
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Every activity started, in order.
     */
    public final List<Class<?>> history = new ArrayList<>();
    /**
     * Controllers of the activities still open, with the top one last.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();

    public AppHost() throws IOException {
        // The server's URL is set as ApiConfig's property before any activity is started.
        server = AppServer.start(0);
        System.setProperty(ApiConfig.URL_PROPERTY, server.getUrl());
    }

    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /**
     * Runs what the app has posted, started or finished until nothing more happens.
     */
    public Activity settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long waited = 0;
        // quiet: rounds of 25 ms in which nothing happened (replies from the server come in that time)
        for (int quiet = 0; quiet < 20; quiet++) {
            looper.idle();
            if (handOn()) {
                // Set to -1 so the loop's increment brings the count back to 0.
                quiet = -1;
            } else if (quiet >= 10 && waited < MAX_WAIT_MILLIS && looper.getNextScheduledTaskTime().toMillis() > 0) {
                Duration delay = looper.getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis());
                looper.idleFor(delay);
                // waited adds up over the whole settle. After 5000 ms, the remaining delays are
                // left pending.
                waited += delay.toMillis();
                quiet = -1;
            } else {
                sleep();
            }
        }
        return top();
    }

    /**
     * @return whether an activity or service was started or a finished activity taken away
     */
    private boolean handOn() {
        // At most one step per call, activities first, then services, then finished activities.
        // The looper idles between calls.
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent = shadowApp.getNextStartedActivity();
        if (intent != null) {
            start(intent);
            return true;
        }
        Intent service = shadowApp.getNextStartedService();
        if (service != null) {
            startService(service);
            return true;
        }
        return finishTop();
    }

    /**
     * The user leaves the app: the screen on top is paused and stopped, and the app goes away.
     */
    public void leave() {
        // Needs an open screen; with an empty stack this throws.
        stack.get(stack.size() - 1).pause().stop();
        settle();
    }

    /**
     * The user comes back: the screen on top starts and resumes again.
     */
    public Activity comeBack() {
        stack.get(stack.size() - 1).restart().start().resume();
        return settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        Class<? extends Activity> type = classOf(intent, Activity.class);
        if (type == null) {
            outside.add(intent);
            return;
        }
        // The screen beneath is paused and stopped before the new one is created, started and
        // resumed by setup.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        history.add(type);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Takes a finished activity off the top and brings the one beneath back.
     */
    private boolean finishTop() {
        // Only the top screen is running. One lower down was already stopped when a screen was
        // started over it, so it is only destroyed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    c.pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().start().resume();
                    }
                } else {
                    c.destroy();
                }
                // Only one finished activity is taken per call; the settle loop calls again for
                // the next.
                return true;
            }
        }
        return false;
    }

    private void startService(Intent intent) {
        Class<? extends Service> type = classOf(intent, Service.class);
        // One instance per service class. A second start calls onStartCommand again on the same
        // instance.
        Service service = services.get(type.getName());
        if (service == null) {
            service = Robolectric.buildService(type, intent).create().get();
            services.put(type.getName(), service);
        }
        service.onStartCommand(intent, 0, 1);
    }

    @SuppressWarnings("unchecked")
    private <T> Class<? extends T> classOf(Intent intent, Class<T> base) {
        // An intent without a component names no class of the app, so start lists it in outside.
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends T>) Class.forName(intent.getComponent().getClassName()).asSubclass(base);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The texts shown on the screen, in layout order; laid-out views out of sight (other pages)
     * are left out.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Taps the first view that shows the text, or the clickable view that holds it.
     */
    public static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The text must be on the screen; otherwise get(0) throws.
        View view = found.get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with everything inside it.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 
                && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()))) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Closes every screen left open, ends the services started, stops the server and drops the
     * app's singletons, as the end of the process would, so that the next run in this JVM starts
     * afresh.
     */
    public void stop() {
        // Only the top screen is still resumed, so it alone is paused and stopped before destroy.
        if (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        for (ActivityController<? extends Activity> c : stack) {
            c.destroy();
        }
        stack.clear();
        for (Service service : services.values()) {
            service.onDestroy();
        }
        server.stop();
        AppInstance.getInstance().reset();
    }
}
