/*
 * Starts the about page through its full lifecycle after applying the shared page settings. It
 * then checks the title bar and the version row. The bar must be shown with the about title. The
 * version text must start with the version prefix, and the content must begin exactly where the
 * bar ends. Clicking the bar's icon must finish the page. A generic depth-first finder picks views
 * out of the bar by class.
 */
package lib.ys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.ut.AppResources;
import lib.ut.activity.AboutActivity;
import lib.ys.TestApp;
import lib.ys.ex.TitleBarEx;

/**
 * A first-commit screen on the page classes: the about page shows its title bar with the title
 * and a back button, and its content with the version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AboutActivityTest {

    @Test
    public void showsItsTitleBarAndContent() {
        // Runs before setupActivity so the static title bar settings are already set when the page
        // builds its views.
        PageConfig.apply();
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);

        TitleBarEx bar = about.getNavBar();
        assertTrue(bar.isShown());
        // find returns the first TextView in tree order, and that view is taken to be the title.
        assertEquals(about.getString(AppResources.StringRes.about_us), find(bar, TextView.class).getText().toString());

        TextView version = about.findView(AppResources.Id.tv_about_version_name);
        assertTrue(version.isShown());
        assertTrue(version.getText().toString().startsWith(about.getString(AppResources.StringRes.version_code)));
        // The content's top equals the bar's bottom, so the content sits below the bar rather than
        // under it.
        assertEquals(bar.getBottom(), about.getDecorLayout().getContentView().getTop());

        // The first ImageView in the bar is treated as the back button, and clicking it must start
        // finishing the activity.
        find(bar, ImageView.class).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Searches depth-first in pre-order. It returns v itself if it matches, otherwise the first
     * match among its children in child order, and null when nothing in the subtree matches.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
