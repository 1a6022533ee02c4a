/*
 * Collects small checks on shared helpers: duration and digit parsing, text ellipsizing, starting
 * activities from an application or an activity, and toast text. It also covers dimension scaling,
 * building holders by reflection, a callback dispatcher, an ordered map, and the crash handler
 * handing a crash to the previous default handler. The crash test puts back the JVM-wide default
 * handler it replaces.
 */
package lib.ys.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lib.ut.im.model.dispatch.DispatchCallback;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ys.AppContext;
import lib.ys.TestApp;
import lib.ys.common.OrderedMap;
import lib.ys.crash.CrashHandler;
import lib.ys.crash.OnCrashListener;
import lib.ys.layout.DimensionScaler;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CoreUtilsTest {

    @Test
    public void parsesDurationsAndCountsDigits() {
        // "1.5" is read as hours: 1.5 × 3,600,000 ms gives 5,400,000. Text that isn't a number
        // gives 0.
        assertEquals(5400000, ParseUtil.parseDuration("1.5"));
        assertEquals(0, ParseUtil.parseDuration("abc"));
        assertEquals(0, ParseUtil.parseDuration(""));
        // 2 days at 86,400,000 ms per day.
        assertEquals(2 * 86400000L, ParseUtil.daysToMillis(2));
        // A ten-digit timestamp is in seconds, a thirteen-digit one in milliseconds.
        assertEquals(10, NumberUtils.digitCount(1500000000L));
        assertEquals(13, NumberUtils.digitCount(1500000000000L));
        // Zero counts as one digit.
        assertEquals(1, NumberUtils.digitCount(0));
    }

    @Test
    public void ellipsizesOnlyTextThatIsTooWide() {
        // The same call leaves short text as it is and cuts a long title, ending it with the given
        // marker.
        assertEquals("short", StringUtils.ellipsize("short", 10, 10000, "…"));
        String cut = StringUtils.ellipsize("a rather long page title", 14, 10, "…");
        assertTrue(cut.endsWith("…"));
        assertTrue(cut.length() < "a rather long page title".length());
        // A string holding only a space counts as not empty.
        assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty("") && StringUtils.isNotEmpty(" "));
    }

    @Test
    public void startsActivitiesFromEachKindOfHost() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("id", "7");
        ActivityUtil.startActivity(app, new Intent(app, Activity.class), extras);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("7", started.getStringExtra("id"));
        // Started from the application context, the intent keeps its extras and gets
        // FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from outside an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ActivityUtil.startActivityForResult(activity, new Intent(activity, Activity.class), 11);
        assertEquals(11, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        ActivityUtil.launch(activity, new Intent(activity, Activity.class));
        // Launched from an activity, the intent gets no new-task flag.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void toastJoinsTheStringsOfTheIds() {
        AppContext.showToast(yt.co.app.R.string.app_name, yt.co.app.R.string.toast_network_disconnect);
        // The expected text is both strings run together with nothing between them.
        assertEquals("UTNo network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void scalesDesignUnitsToTheScreen() {
        DimensionScaler.setFitScale(Integer.MIN_VALUE);
        // 132 is 44 × 3, the xxhdpi density of the configured 360dp screen.
        assertEquals(132, DimensionScaler.toPx(44));
        DimensionScaler.setFitScale(Integer.MIN_VALUE);
    }

    @Test
    public void buildsHoldersOnlyWithAMatchingConstructor() {
        View view = new View(RuntimeEnvironment.getApplication());
        // create finds Holder's public constructor that takes a View and passes the view to it;
        // String has no such constructor, so createHolder returns null.
        assertSame(view, ViewHolderUtil.create(Holder.class, view).view);
        assertNull(HolderFactory.createHolder(String.class, view));
    }

    @Test
    public void dispatcherDeliversOnceToEachRegisteredCallback() {
        final List<Object> got = new ArrayList<>();
        DispatchCallback cb = new DispatchCallback() {
            @Override
            public void onDispatch(int type, Object object) {
                got.add(type + ":" + object);
            }
        };
        ItemDispatcher.getInstance().register(cb);
        // The same callback is registered through both methods, yet each message arrives once, as
        // the expected list shows.
        ItemDispatcher.getInstance().addCallback(cb);
        ItemDispatcher.getInstance().dispatchMessage(2, "m");
        // dispatch with only a type passes a null object, which shows as 1:null.
        ItemDispatcher.getInstance().dispatch(1);
        ItemDispatcher.getInstance().unregister(cb);
        // After unregister the callback receives nothing, so event 3 is absent.
        ItemDispatcher.getInstance().notifyEvent(3);
        assertEquals("[2:m, 1:null]", got.toString());
    }

    @Test
    public void keyedListsReplaceAndRemoveByKey() {
        OrderedMap<String, String> map = new OrderedMap<>();
        map.put("a", "1");
        map.put("b", "2");
        map.put("a", "3");
        // Putting "a" again replaces its value in its first position, so the order is 3, then 2.
        assertEquals("[3, 2]", map.toString());
        assertEquals("2", map.removeByKey("b"));
        assertTrue(!map.containsKey("b") && map.size() == 1);
        // remove is given the value "3", and afterwards "a" reads as null.
        map.remove("3");
        assertNull(map.get("a"));
    }

    @Test
    public void unhandledCrashGoesToThePreviousHandler() throws Exception {
        // an app started by an earlier test in this JVM made the handler already: start afresh
        Field made = CrashHandler.class.getDeclaredField("instance");
        made.setAccessible(true);
        made.set(null, null);
        final List<Throwable> previous = new ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                previous.add(e);
            }
        });
        try {
            // an app started by an earlier test may have made the handler already
            ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
            // Made after the recording handler is installed, which this handler then passes
            // unhandled crashes to.
            CrashHandler handler = CrashHandler.getInstance();
            handler.setOnCrashListener(new OnCrashListener() {
                @Override
                public boolean onCrash(Throwable ex) {
                    // Returning false leaves the crash unhandled, so it goes on to the previous
                    // handler.
                    return false;
                }
            });
            RuntimeException ex = new RuntimeException();
            handler.uncaughtException(Thread.currentThread(), ex);
            assertEquals(1, previous.size());
            assertSame(ex, previous.get(0));
        } finally {
            // Restores the JVM-wide default so later tests don't see the recording handler.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }

    public static class Holder {
        final View view;

        public Holder(View view) {
            this.view = view;
        }
    }
}
