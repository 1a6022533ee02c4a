/*
 * Drives an ExtendedBaseActivity subclass through create, start, stop and a second start under
 * Robolectric. It checks that routing on start runs once, launches the target activity and leaves
 * the page finishing.
 */
package lib.ys.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import lib.ys.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExtendedBaseActivityTest {

    public static class Route extends ExtendedBaseActivity {
        int routes;

        @Override
        protected int getSplashImageRes() {
            return android.R.drawable.btn_default;
        }

        @Override
        protected void routeOnStart() {
            // Counts calls so the test can tell whether a later start routes again.
            routes++;
            jumpTo(Activity.class);
        }
    }

    @Test
    public void routesOnceOnStartAndCloses() {
        ActivityController<Route> c = Robolectric.buildActivity(Route.class).setup();
        Route route = c.get();
        // Stopping and starting again gives the activity a second onStart, so a count of 1
        // afterwards shows routing is not repeated.
        c.stop().start();
        assertEquals(1, route.routes);
        assertEquals(Activity.class.getName(), shadowOf(route).getNextStartedActivity().getComponent().getClassName());
        assertTrue(route.isFinishing());
    }
}
