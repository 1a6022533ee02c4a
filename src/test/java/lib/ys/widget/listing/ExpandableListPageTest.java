/*
 * Drives a Groups activity through data setup, measured layouts and simulated row clicks, then
 * reads what its hooks recorded. Groups keeps each expanded group position and counts load-more
 * calls. The test lays the list out so its end is reached and clicks group rows by flat position.
 * It then turns off expandability and loadability and checks that later clicks and layouts no
 * longer act.
 */
package lib.ys.widget.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.app.activity.base.GenericListActivity;
import lib.ys.AppResources;
import lib.ys.TestApp;
import lib.ys.activity.PageConfig;
import lib.ys.adapter.interfaces.WidgetAdapter;

/**
 * A grouped list screen on GenericListActivity: which group clicks expand or collapse, where
 * groups sit in the list, and when the list's end asks for more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExpandableListPageTest {

    /**
     * Fields are package-visible so the test can read them: expanded holds group positions in the
     * order onGroupExpanded received them, and more counts onLoadMore calls.
     */
    public static class Groups extends GenericListActivity<String> {
        final List<Integer> expanded = new ArrayList<>();
        int more;

        @Override
        public WidgetAdapter createAdapter() {
            // Borrows the adapter from ExpandableWidgetTest, which shows each group's string and
            // gives every group two children.
            return new ExpandableWidgetTest.Letters();
        }

        @Override
        public View createHeaderView() {
            // With a header, flat position 0 is the header and group 0 sits at flat position 1,
            // which is why the clicks below aim at getChildAt(1).
            return new TextView(this);
        }

        @Override
        public boolean keepGroupExpanded() {
            // Returning true is why a second click on an expanded group is expected to leave it
            // expanded.
            return true;
        }

        @Override
        public void onGroupExpanded(int groupPos) {
            expanded.add(groupPos);
        }

        @Override
        public void onLoadMore() {
            more++;
        }
    }

    @Test
    public void groupClicksKeepExpandedGroupsAndTheListEndAsksForMoreWhileLoadable() {
        PageConfig.apply();
        Groups page = Robolectric.buildActivity(Groups.class).setup().get();
        // Inserting "a" at index 0 ahead of "b" and "c" makes the groups a, b, c, so "b" is group
        // 1.
        page.setData(new ArrayList<>(Arrays.asList("b", "c")));
        page.insertItems(0, new ArrayList<>(Arrays.asList("a")));
        page.invalidate();
        ExpandableListView list = page.findView(AppResources.id.group_list);
        // An exact 480 by 2000 layout is tall enough for every row, so the list end is reached and
        // onLoadMore fires.
        layout(list);
        assertTrue("all rows show, so the end is reached", page.more > 0);

        // Flat position 1 is group a, so its expansion records group 0.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(Arrays.asList(0), page.expanded);
        // Lays the list out again so its children include a's rows before the second click.
        layout(list);
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue("an expanded group is kept", page.isGroupExpanded(0));
        // With a expanded, flat positions run header 0, a 1, a0 2, a1 3, b 4, so group 1 starts at
        // 4.
        assertEquals(4, page.getFlatPosition(1));
        assertEquals(4, page.getChildTotalCount(1));
        assertEquals("b", page.getGroup(1));

        // Once groups are not expandable, a click on b at flat position 4 must leave it collapsed.
        page.setGroupsExpandable(false);
        list.performItemClick(list.getChildAt(4), 4, 1);
        assertFalse(page.isGroupExpanded(1));

        // With loading off, the counter is zeroed and a fresh layout must not call onLoadMore.
        page.setListLoadable(false);
        page.more = 0;
        layout(list);
        assertEquals(0, page.more);
    }

    /**
     * Measures with exact specs and lays out at the same size, so rows exist for clicks and end
     * detection.
     */
    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}
