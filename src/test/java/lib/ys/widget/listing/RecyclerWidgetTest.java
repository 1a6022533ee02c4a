/*
 * Builds a RecyclerWidget on a plain activity with a Recorder proxy as its listener. The proxy
 * answers createListAdapter with an adapter that puts each item's string into a single-line row.
 * setUp passes a header with an id and a footer to initViews, fetches the adapter and sets a
 * linear layout manager. The tests then add items, notify and lay out, and check row positions,
 * click routing and whether the list or the empty view shows.
 */
package lib.ys.widget.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lib.ys.AppResources;
import lib.ys.TestApp;
import lib.ys.adapter.recycler.RecyclerAdapter;
import lib.ys.adapter.recycler.RecyclerItem;
import lib.ys.view.recycler.WrapRecyclerView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RecyclerWidgetTest {

    public static class Holder extends RecyclerItem {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every view type uses the same single-line layout, whose root is the TextView that
     * bindViewHolder casts itemView to.
     */
    static class Adapter extends RecyclerAdapter<String, Holder> {
        @Override
        public int getItemLayout(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindViewHolder(int position, Holder holder, int viewType) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    private Activity activity;
    private Recorder listener;
    private RecyclerWidget<String> widget;
    private WrapRecyclerView rv;
    private View header;
    private View footer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(AppResources.layout.recycler_layout);
        listener = new Recorder().answer("createListAdapter", new Adapter());
        widget = new RecyclerWidget<>(listener.<RecyclerWidgetListener<String>>as(RecyclerWidgetListener.class));
        header = new TextView(activity);
        // The id lets findHeaderViewById return the header, while the same id finds nothing among
        // the footers.
        header.setId(android.R.id.title);
        footer = new TextView(activity);
        widget.initViews(activity.findViewById(android.R.id.content), AppResources.id.recycler_view, header, footer, new View(activity));
        widget.getAdapter();
        widget.setupList(new LinearLayoutManager(activity), null, null);
        rv = widget.getRecyclerView();
    }

    private void layout() {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
    }

    @Test
    public void itemsSitBetweenHeaderAndFooterAndClicksReportDataPositions() {
        widget.addItems(new ArrayList<>(Arrays.asList("a", "b", "c")));
        widget.notifyDataChanged();
        // One notify is expected to reach onDataSetChanged exactly once.
        assertEquals(1, listener.count("onDataSetChanged"));
        layout();

        // Three items plus the header and the footer make the adapter's count 5.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(1, widget.getHeaderCount());
        assertSame(header, rv.findHeaderViewById(android.R.id.title));
        assertNull(rv.findFooterViewById(android.R.id.title));
        // Child 0 is the header, so items a to c are children 1 to 3.
        assertEquals("a", ((TextView) rv.getChildAt(1)).getText().toString());
        assertEquals("c", ((TextView) rv.getChildAt(3)).getText().toString());
        // The footer is wrapped: child 4 is a container whose first child is the footer view.
        assertEquals(footer, ((android.view.ViewGroup) rv.getChildAt(4)).getChildAt(0));

        // Child 2 is item b, and the listener gets data index 1 once the header is discounted; a
        // long click on child 3 gives 2 the same way.
        rv.getChildAt(2).performClick();
        assertEquals(1, listener.last("onItemClick")[1]);
        rv.getChildAt(3).performLongClick();
        assertEquals(2, listener.last("onItemLongClick")[1]);

        // Passing the header and footer views to onItemClick routes them to onHeaderClick and
        // onFooterClick, so onItemClick keeps only the one call made above.
        widget.onItemClick(header, 0);
        widget.onItemClick(footer, 4);
        assertEquals(1, listener.count("onHeaderClick"));
        assertEquals(1, listener.count("onFooterClick"));
        assertEquals(1, listener.count("onItemClick"));
    }

    @Test
    public void emptyViewShowsOnlyWhileThereAreNoItems() {
        View empty = activity.findViewById(AppResources.id.list_empty_view);
        // Before any data arrives, the empty view shows and the recycler view is gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());

        widget.addItem("a");
        widget.notifyDataChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());

        // Clearing the items and notifying brings the empty view back.
        widget.clear();
        widget.notifyDataChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
