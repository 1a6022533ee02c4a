/*
 * Hosts an ExpandableListView from group_list_layout in a bare Activity that is created fresh for
 * each test. Names expands the first of two groups and checks the flat order of group and child
 * rows, the last-child flag, the group count, and child clicks reaching the listener. Typed
 * chooses each child's layout and bound text by its child type. row() measures and lays out the
 * list before each lookup, so its child views exist and hold current text.
 */
package lib.ys.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.adapter.ItemGroup;
import lib.adapter.SingleTypeExpandableAdapter;
import lib.ys.AppResources;
import lib.ys.TestApp;
import lib.ys.adapter.listener.ExpandableChildListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GroupAdapterTest {

    /**
     * text() works with both platform layouts, since each one has a text1 view.
     */
    public static class Holder extends ItemGroup {
        public Holder(View v) {
            super(v);
        }

        TextView text() {
            return findView(android.R.id.text1);
        }
    }

    /** Groups of names; the group row shows the first name, a child row its name. */
    static class Names extends SingleTypeExpandableAdapter<String[], Holder> {
        /**
         * Collects each child bound with the last-child flag. For the expanded group {"a", "b"},
         * only "b" should appear.
         */
        final List<String> lastChildren = new ArrayList<>();

        @Override
        public int getGroupLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int getChildLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void bindGroupViewHolder(int position, boolean isExpandable, Holder holder) {
            // Group 0 of groups("a", "b") shows "group a", and the fixed second group shows "group
            // z".
            holder.text().setText("group " + getGroup(position)[0]);
        }

        @Override
        public void bindChildViewHolder(int g, int c, boolean isLastChild, Holder holder) {
            holder.text().setText((String) getChild(g, c));
            if (isLastChild) lastChildren.add((String) getChild(g, c));
            // Ties the row view to its group and child positions, so clicking it reports (g, c) to
            // the child listener.
            setClickPosition(g, c, holder.getConvertView());
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child per name, so {"a", "b"} has two children and {"z"} has one.
            return getGroup(groupPosition).length;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition)[childPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Uses the child's position as its id.
            return childPosition;
        }
    }

    /** Children whose name starts with "*" are of type 1 and use a two-line layout. */
    static class Typed extends BaseGroupAdapter<String[], Holder> {
        @Override
        public int getGroupLayoutId(int groupType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int getChildLayoutId(int childType) {
            // Type 1 gets the two-line layout, which has a text2 view. Type 0 gets the one-line
            // layout, which has none.
            return childType == 1 ? android.R.layout.simple_list_item_2 : android.R.layout.simple_list_item_1;
        }

        /**
         * Left empty because the Typed test checks only child rows.
         */
        @Override
        protected void bindGroupView(int g, boolean isExpanded, Holder holder, int viewType) {
        }

        @Override
        protected void bindChildView(int g, int c, boolean isLastChild, Holder holder, int viewType) {
            holder.text().setText(viewType + ":" + getChild(g, c));
        }

        @Override
        public int getChildType(int g, int c) {
            // "*b" is type 1 and "a" is type 0.
            return ((String) getChild(g, c)).startsWith("*") ? 1 : 0;
        }

        @Override
        public int getChildTypeCount() {
            // Two types, matching the values 0 and 1 that getChildType returns.
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getGroup(groupPosition).length;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition)[childPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
    }

    private ExpandableListView list;

    @Before
    public void setUp() {
        // A plain Activity driven through setup just supplies a window for the list's layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(AppResources.layout.group_list_layout);
        list = (ExpandableListView) activity.findViewById(AppResources.id.group_list);
    }

    /**
     * The first group is built from the arguments and is followed by a fixed one-name group {"z"}.
     * Wrapping the list in an ArrayList keeps it changeable.
     */
    private List<String[]> groups(String... firstGroup) {
        return new ArrayList<>(Arrays.asList(firstGroup, new String[]{"z"}));
    }

    /**
     * Measures the list exactly at 480 by 2000 and lays it out so it creates its row views.
     * Indices count visible rows, so with group 0 expanded they are 0 "group a", 1 "a", 2 "b" and
     * 3 "group z".
     */
    private TextView row(int flatPosition) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return (TextView) list.getChildAt(flatPosition).findViewById(android.R.id.text1);
    }

    @Test
    public void expandedGroupShowsItsChildrenBeforeTheNextGroupAndReportsChildClicks() {
        Names adapter = new Names();
        adapter.setData(groups("a", "b"));
        final int[] clicked = new int[2];
        adapter.setChildListener(new ExpandableChildListener() {
            @Override
            public void onChildClick(int g, int c, View v) {
                clicked[0] = g;
                clicked[1] = c;
            }
        });
        list.setAdapter(adapter);
        // Expands the group before row() lays the list out, so the children are among the visible
        // rows.
        list.expandGroup(0);

        assertEquals("group a", row(0).getText().toString());
        assertEquals("a", row(1).getText().toString());
        assertEquals("b", row(2).getText().toString());
        assertEquals("group z", row(3).getText().toString());
        assertEquals(Arrays.asList("b"), adapter.lastChildren);
        // getCount counts groups, which gives 2, not the four visible rows.
        assertEquals(2, adapter.getCount());
        assertEquals("z", adapter.getItem(1)[0]);

        // Row 2 is child 1 of group 0, so the listener should receive (0, 1).
        list.getChildAt(2).performClick();
        assertEquals(0, clicked[0]);
        assertEquals(1, clicked[1]);
    }

    @Test
    public void childLayoutAndBindingFollowTheChildType() {
        // The instance initializer sets the data while the anonymous adapter is being built,
        // before it is handed to the list.
        list.setAdapter(new Typed() {{
            setData(groups("a", "*b"));
        }});
        list.expandGroup(0);

        assertEquals("0:a", row(1).getText().toString());
        // "a" is type 0, so its one-line row has no text2 view.
        assertNull(list.getChildAt(1).findViewById(android.R.id.text2));
        assertEquals("1:*b", row(2).getText().toString());
        assertNotNull(list.getChildAt(2).findViewById(android.R.id.text2));
    }
}
