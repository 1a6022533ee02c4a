/*
 * Hosts a BaseFragment subclass in a Robolectric FragmentActivity and records the order in which
 * building its view calls the hooks. A title taken from the arguments must show the title bar, and
 * the fragment's view must be its decor layout. A bar left empty must be hidden, with the content
 * at the top.
 */
package lib.ys.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import lib.ys.TestApp;
import lib.ys.activity.PageConfig;
import yt.co.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        /**
         * Each hook appends its name here, and the whole order is checked as one string.
         */
        final List<String> calls = new ArrayList<>();
        String title;
        View container;

        @Override
        public int getContentViewId() {
            return R.layout.activity_frag_mgr;
        }

        @Override
        protected void registerEvents() {
            calls.add("registerEvents");
        }

        @Override
        public void initData() {
            calls.add("initData");
            // Arguments are only set when show is given a title, so this null check covers the
            // untitled case.
            title = getArguments() == null ? null : getArguments().getString("title");
        }

        @Override
        public void initNavBar() {
            calls.add("initNavBar");
            if (title != null) {
                getTitleBar().setTitle(title);
            }
        }

        @Override
        public void findViews() {
            calls.add("findViews");
            // Kept so the test can check that the content layout's view is shown inside the decor.
            container = findView(R.id.frag_mgr_layout_container);
        }

        @Override
        public void setViews() {
            calls.add("setViews");
        }
    }

    @Before
    public void setUp() {
        PageConfig.apply();
    }

    private Page show(String title) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        if (title != null) {
            Bundle args = new Bundle();
            args.putString("title", title);
            page.setArguments(args);
        }
        // commitNow attaches the fragment and builds its view before returning, so the asserts can
        // run straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void aFragmentBuildsItsViewThroughTheHooksInOrder() {
        Page page = show("Orders");
        // registerEvents comes first, and initData runs before initNavBar so the title is read
        // before the bar is filled.
        assertEquals("[registerEvents, initData, initNavBar, findViews, setViews]", page.calls.toString());
        assertTrue(page.getTitleBar().isShown());
        assertTrue(page.container.isShown());
        assertSame(page.getView(), page.getDecorLayout());
    }

    @Test
    public void aTitleBarLeftEmptyIsHidden() {
        Page page = show(null);
        assertFalse(page.getTitleBar().isShown());
        // With no title, the bar is hidden and the content view starts at the top of the decor
        // layout, with offset 0.
        assertEquals(0, page.getDecorLayout().getContentView().getTop());
    }
}
