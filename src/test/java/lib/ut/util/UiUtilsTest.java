/*
 * Builds today's local midnight from the default calendar and checks formatRelativeTime at three
 * instants. Midnight itself is still today, so it shows as "00:00". One hour earlier falls on the
 * previous calendar day and gives the yesterday string from resources. Thirty hours earlier is two
 * days back and must not give that string.
 */
package lib.ut.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import lib.ys.TestApp;
import yt.co.app.R;

/**
 * The times chat rows and conversations show: today's as a clock time, the day before's as
 * yesterday, older ones as a date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UiUtilsTest {

    @Test
    public void timesAreTodayYesterdayOrADateByTheCalendarDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Midnight in the default time zone is the boundary between today and yesterday.
        long midnight = calendar.getTimeInMillis();
        long hour = 3600 * 1000L;
        String yesterday = RuntimeEnvironment.getApplication().getString(R.string.time_def_yesterday);

        assertEquals("00:00", UiUtils.formatRelativeTime(midnight));
        assertEquals(yesterday, UiUtils.formatRelativeTime(midnight - hour));
        // 30 hours before midnight lands in the evening of the day before yesterday (for example
        // 18:00), so it has to be shown as a date.
        assertNotEquals(yesterday, UiUtils.formatRelativeTime(midnight - 30 * hour));
    }
}
