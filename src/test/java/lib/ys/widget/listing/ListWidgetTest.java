/*
 * Wires a ListWidget and a RefreshWidget to the same swipe-refresh layout through two Recorder
 * proxies. One proxy is the widget's listener and supplies the adapter. The other is the network
 * loader and answers a start page of 1 and a page size of 2. setUp builds the views in order:
 * initViews, getAdapter, setupList, then the refresh widget over them. serve feeds a response back
 * through onNetworkSuccess, layout creates the rows, and shown reads their item texts.
 */
package lib.ys.widget.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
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
import lib.adapter.SingleTypeAdapter;
import lib.ys.AppResources;
import lib.ys.TestApp;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.network.resp.BaseListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;

/**
 * A refreshing list as RefreshListPage joins it: ListWidget over a SingleTypeAdapter, paged by a
 * RefreshWidget for which the test serves the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ListWidgetTest {

    public static class Holder extends ItemGroup {
        public Holder(View v) {
            super(v);
        }
    }

    /**
     * Binds each row's text to its item and registers the text view for click reporting at that
     * row's position.
     */
    static class Names extends SingleTypeAdapter<String, Holder> {
        @Override
        public int getLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindItem(int position, Holder holder) {
            TextView text = holder.findView(android.R.id.text1);
            text.setText(getItem(position));
            // Registering again on every bind ties the text view to its latest position, so a
            // recycled row reports its new position.
            setClickPosition(position, text);
        }
    }

    private final Recorder listener = new Recorder();
    /**
     * Pages start at 1 and hold two items, so a page of one item is treated as the last.
     */
    private final Recorder loader = new Recorder().answer("getStartPage", 1).answer("getPageSize", 2);
    private ListWidget<String> widget;
    private RefreshWidget<String> refresh;
    private ListView list;
    private View header;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(AppResources.layout.sr_list_layout);
        View root = activity.findViewById(android.R.id.content);
        listener.answer("createAdapter", new Names());
        widget = new ListWidget<>(listener.<ListWidgetListener<String>>as(ListWidgetListener.class));
        header = new TextView(activity);
        widget.initViews(root, AppResources.id.sr_list_view, header, new TextView(activity), null);
        // Fetches the adapter, which the listener proxy answers with Names, before setupList runs.
        widget.getAdapter();
        widget.setupList();
        refresh = new RefreshWidget<>(loader.<NetworkListLoader>as(NetworkListLoader.class), widget);
        refresh.findViews(root, AppResources.id.sr_list_layout);
        refresh.setViews();
        list = widget.getListView();
    }

    private void serve(String... names) {
        BaseListResponse<String> page = new BaseListResponse<String>() {
            @Override
            public int getSuccessCode() {
                return 0;
            }
        };
        page.setItems(new ArrayList<>(Arrays.asList(names)));
        // Delivers the page the same way the loader's success callback would.
        refresh.onNetworkSuccess(page);
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /**
     * Rows without a text1 view, such as the header and footer, are skipped, so only item texts
     * are returned.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (text != null) names.add(((TextView) text).getText().toString());
        }
        return names;
    }

    @Test
    public void refreshFillsPagesFollowAtTheEndAndClicksReportTheItem() {
        // A swipe refresh asks the loader for the first page and sets the offset to the start
        // page, 1; the widget is expected to intercept while refreshing.
        refresh.swipeRefresh();
        assertEquals(1, loader.count("loadFirstPage"));
        assertEquals(1, refresh.getOffset());
        assertTrue(refresh.shouldIntercept());
        serve("a", "b");
        assertFalse(refresh.isRefreshing());
        // A full page of two items moves the offset on to 2.
        assertEquals(2, refresh.getOffset());

        // Laying out every row reaches the list end, which requests the next page.
        layout();
        assertEquals(1, loader.count("loadNextPage"));
        serve("c");
        layout();
        assertEquals(Arrays.asList("a", "b", "c"), shown());
        assertTrue(listener.count("onDataSetChanged") > 0);

        // After the one-item page, loadMore requests nothing more.
        refresh.loadMore();
        assertEquals("a short page is the last", 1, loader.count("loadNextPage"));

        View row = list.getChildAt(3);
        // Flat position 3 is item c behind the header, and onItemClick's second argument is its
        // data index, 2.
        list.performItemClick(row, 3, 3);
        assertEquals(2, listener.last("onItemClick")[1]);

        // A new refresh sets the offset back to 1, and its page replaces the old items instead of
        // adding to them.
        refresh.swipeRefresh();
        assertEquals(1, refresh.getOffset());
        serve("d");
        layout();
        assertEquals(Arrays.asList("d"), shown());
    }

    @Test
    public void headerAndFooterRowsAreNotItemsAndRecycledRowsReportTheirNewPosition() {
        // A one-element array lets the anonymous listener store the clicked position.
        final int[] clicked = {-1};
        widget.setAdapterListener(new AdapterListener() {
            @Override
            public void onItemClick(int position, View v) {
                clicked[0] = position;
            }
        });
        widget.addItems(new ArrayList<>(Arrays.asList("a", "b")));
        widget.notifyDataChanged();
        layout();

        // Flat position 0 is the header and position 3 is the footer after a and b; neither click
        // counts as an item click.
        list.performItemClick(header, 0, 0);
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(1, listener.count("onHeaderClick"));
        assertEquals(1, listener.count("onFooterClick"));
        assertEquals(0, listener.count("onItemClick"));

        // getView rebinds row 1 with the same view, so a click on its text reports position 1
        // through the adapter listener.
        View row = list.getChildAt(1);
        ((Names) widget.getAdapter()).getView(1, row, list);
        row.findViewById(android.R.id.text1).performClick();
        assertEquals(1, clicked[0]);
    }
}
