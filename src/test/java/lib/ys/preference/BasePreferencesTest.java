/*
 * Tests PrefsBase through a small subclass kept as a lazy singleton. It covers typed values and
 * their defaults, clearing, and models saved as JSON under their class name. It also checks that
 * the singleton is dropped when AppInstance or AppState resets. A reset reaches the subclass
 * through its update method, which clears the static field that getInstance fills.
 */
package lib.ys.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Observable;

import lib.ut.model.GroupVip;
import lib.ut.model.Vip;
import lib.ys.TestApp;
import lib.ys.inst.AppInstance;
import lib.ys.inst.AppState;
import lib.ys.prefs.base.PrefsBase;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BasePreferencesTest {

    /** Shaped like the app's preference singletons: dropped when AppInstance resets. */
    static class Prefs extends PrefsBase {
        /**
         * Cleared by update, so the next getInstance builds a new object.
         */
        static Prefs instance;

        Prefs(Context context) {
            super(context, "sp_test");
        }

        static Prefs getInstance() {
            if (instance == null) {
                instance = new Prefs(RuntimeEnvironment.getApplication());
            }
            return instance;
        }

        @Override
        public void update(Observable observable, Object data) {
            // Runs when a reset notifies observers; the last test checks that this clearing
            // happens.
            instance = null;
        }
    }

    @Test
    public void storesValuesByTypeAndReadsDefaults() {
        Prefs prefs = Prefs.getInstance();
        // Unset keys read as null for strings, false for booleans and 0 for longs, or as the given
        // default with getBooleanWithDefault.
        assertNull(prefs.getString("language"));
        assertFalse(prefs.getBoolean("KStepIgnore_2"));
        assertTrue(prefs.getBooleanWithDefault("show_new_tips", true));
        assertEquals(0, prefs.getLong("last_check_new"));

        assertTrue(prefs.put("language", "cn"));
        assertTrue(prefs.putValue("KStepIgnore_2", true));
        prefs.put("last_check_new", 1234567890123L);
        prefs.put("count", 3);
        assertEquals("cn", prefs.getString("language"));
        assertTrue(prefs.getBoolean("KStepIgnore_2"));
        assertTrue(prefs.getBooleanWithDefault("KStepIgnore_2", false));
        assertEquals(1234567890123L, prefs.getLong("last_check_new"));
        // The int 3 reads back both as a long and as the string "3".
        assertEquals(3, prefs.getLong("count"));
        assertEquals("3", prefs.getString("count"));

        prefs.put("language", null);
        // Putting null for a key makes it read as null again.
        assertNull(prefs.getString("language"));
        assertTrue(prefs.clear());
        // clear returns true and removes the stored values, so count reads as null.
        assertNull(prefs.getString("count"));
    }

    @Test
    public void modelsAreKeptAsJsonUnderTheirClass() {
        Prefs prefs = Prefs.getInstance();
        assertNull(prefs.getModel(GroupVip.class));

        Vip vip = new Vip();
        vip.put(Vip.VipField.id, "9").put(Vip.VipField.state, 1);
        GroupVip group = new GroupVip();
        group.put(GroupVip.GroupVipField.name, "Asia").put(GroupVip.GroupVipField.children, Arrays.asList(vip));
        // putModel stores the JSON under the class name, which is why writing broken text under
        // GroupVip.class.getName() below makes getModel return null.
        assertTrue(prefs.putModel(group));

        GroupVip stored = prefs.getModel(GroupVip.class);
        assertEquals("Asia", stored.getString(GroupVip.GroupVipField.name));
        assertEquals(1, stored.getVip(0).getInt(Vip.VipField.state));

        prefs.put(GroupVip.class.getName(), "{broken");
        assertNull(prefs.getModel(GroupVip.class));
    }

    @Test
    public void resetDropsTheSingletonsThatObserveIt() {
        Prefs first = Prefs.getInstance();
        AppInstance.getInstance().reset();
        Prefs second = Prefs.getInstance();
        // A different object shows the reset reached update.
        assertTrue(first != second);
        // The other names hand out the same observable.
        AppState.getInstance().reset();
        assertTrue(second != Prefs.getInstance());
    }
}
