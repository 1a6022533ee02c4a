/*
 * Builds an ExpandableWidget by hand on a plain activity, with a Recorder proxy as its listener,
 * and checks how flat list positions map to groups and children. The widget is given its views,
 * set up, filled with two groups, told to expand group 0 and then laid out. Reads go through the
 * widget's lookup methods. Clicks go through the floating list view, so the Recorder captures the
 * listener calls and their arguments.
 */
package lib.ys.widget.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.adapter.ItemGroup;
import lib.adapter.SingleTypeExpandableAdapter;
import lib.ys.AppResources;
import lib.ys.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExpandableWidgetTest {

    /**
     * Each group shows its string and each child shows the group string followed by the child
     * index; every group has exactly two children, and each child's id is its index.
     */
    static class Letters extends SingleTypeExpandableAdapter<String, ItemGroup> {
        @Override
        public int getGroupLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int getChildLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void bindGroupViewHolder(int position, boolean isExpandable, ItemGroup holder) {
            ((TextView) holder.findView(android.R.id.text1)).setText(getGroup(position));
        }

        @Override
        public void bindChildViewHolder(int g, int c, boolean isLastChild, ItemGroup holder) {
            ((TextView) holder.findView(android.R.id.text1)).setText(getGroup(g) + c);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 2;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition) + childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
    }

    @Test
    public void groupRowsAreFoundPastTheHeaderAndExpandedChildrenAndClicksGoToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(AppResources.layout.group_list_layout);
        // The proxy answers createAdapter with this adapter; every other listener call is only
        // recorded.
        Recorder listener = new Recorder().answer("createAdapter", new Letters());
        ExpandableWidget<String> widget = new ExpandableWidget<>(listener.<ExpandableWidgetListener<String>>as(ExpandableWidgetListener.class));
        // The TextView header takes flat position 0, ahead of every group row.
        widget.findViews(activity.findViewById(android.R.id.content), AppResources.id.group_list, new TextView(activity), null, null);
        widget.setViews();
        widget.replaceItems(new ArrayList<>(Arrays.asList("a", "b")));
        widget.notifyDataChanged();
        // Expanding group 0 before layout puts a0 and a1 at flat positions 2 and 3 and pushes
        // group b to 4.
        widget.expandGroup(0);
        View list = widget.getFloatingListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // Group 0 counts as the first visible group even though the header is the first row.
        assertEquals(0, widget.getFirstVisibleGroupPos());
        View groupB = widget.getGroupView(1);
        assertEquals("b", ((TextView) groupB.findViewById(android.R.id.text1)).getText().toString());
        // The item group for b keeps the very view the list shows for it.
        assertSame(groupB, widget.getItemGroup(1).getConvertView());
        // Child index 3 is a's second child, labelled "a" followed by 1.
        assertEquals("a1", ((TextView) widget.getFloatingListView().getChildAt(3).findViewById(android.R.id.text1)).getText().toString());

        // Clicking b's row at flat position 4 with id 1 reaches onGroupClick, whose third argument
        // is expected to be group 1.
        widget.getFloatingListView().performItemClick(groupB, 4, 1);
        assertEquals(1, listener.last("onGroupClick")[2]);
        // Flat position 2 is a's first child; onChildClick's third and fourth arguments are
        // expected to be group 0 and child 0.
        widget.getFloatingListView().performItemClick(widget.getFloatingListView().getChildAt(2), 2, 0);
        assertEquals(0, listener.last("onChildClick")[2]);
        assertEquals(0, listener.last("onChildClick")[3]);
    }
}
