/*
 * Declares the callbacks and data operations that RecyclerWidget and a recycler list page call
 * into. RecyclerWidget uses it to create its adapter lazily, read canLoadMore and
 * isEmptyViewEnabled during setup, report data changes, and route header, footer, item and long
 * clicks. The second group repeats the widget's own loading, empty-view, position and load-counter
 * controls for the page.
 */
package lib.ys.widget.listing;

import android.view.View;

import java.util.List;

import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * RecyclerView 列表事件接口
 */
public interface RecyclerWidgetListener<T> {
    int getColumnCount();

    View getHeaderView();

    /**
     * Receives data positions, with header rows already subtracted by RecyclerWidget.
     */
    void onItemClick(View view, int position);

    void addData(T item);

    void addAll(List<T> items);

    void onRefresh();

    void setAdapterListener(AdapterListener adapterListener);

    View getFooterView();

    void onFooterClick(View view);

    void onHeaderClick(View view);

    void addScrollListener(ScrollListener listener);

    int getFooterCount();

    boolean isLongClickEnabled();

    void onDataSetChanged();

    void onItemLongClick(View view, int position);

    boolean isEmptyViewEnabled();

    View getEmptyView();

    void onEmptyClick();

    void onNetworkError();

    void onLoadMore();

    int getPageSize();

    int getPageIndex();

    List<T> getData();

    int getItemSpan();

    void onLoadFailed();

    void onLoadComplete();

    T getItem(int position);

    /**
     * RecyclerWidget reads this once in setupList to turn adapter paging on or off.
     */
    boolean canLoadMore();

    View getChildView(int position);

    int getViewType(int position);

    void onScrolled(int position);

    void onPageChanged(int columnCount);

    void onRetry();

    void addAll(int index, List<T> items);

    void addData(int index, T item);

    void remove(int position);

    void setData(List<T> items);

    void remove(T item);

    /**
     * Called by RecyclerWidget.getAdapter only while no adapter is stored.
     */
    WidgetAdapter<T> createListAdapter();

    WidgetAdapter<T> createPlaceholderAdapter();

    // ------------------------------------------------------------------------
    // The recycler list page's own members
    // ------------------------------------------------------------------------

    WidgetAdapter getWidgetAdapter();

    int getRecyclerViewId();

    void hideLoadingView();

    void showLoadingView();

    void hideEmptyView();

    void showEmptyView();

    void invalidate();

    void removeAll();

    int getCount();

    int getItemRealCount();

    boolean isEmpty();

    /**
     * Loads begun and not yet ended for this load event.
     */
    int getCounter(int loadEvent);

    int getFirstVisiblePos();

    int getLastVisiblePos();

    /**
     * The view shown while a load of this event runs, else null.
     */
    View getLoadingView(int loadEvent);

    void stopScroll();

    /**
     * Named like RecyclerWidget.beginLoad and endLoad, which count running loads per event key and
     * show the loading view while any count is above 0.
     */
    void beginLoad(int loadEvent);

    void endLoad(int loadEvent);
}
