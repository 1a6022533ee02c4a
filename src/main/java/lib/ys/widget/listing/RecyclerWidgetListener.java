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

    void onItemClick(View view, int position);

    void addItem(T item);

    void addItems(List<T> items);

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
     * Read once in setupList and passed to the adapter; later changes do not reach it.
     */
    boolean isPagingEnabled();

    View getChildView(int position);

    int getViewType(int position);

    void onScrolled(int position);

    void onPageChanged(int columnCount);

    void onRetry();

    void insertItems(int index, List<T> items);

    void insertItem(int index, T item);

    void removeItemAt(int position);

    void replaceItems(List<T> items);

    void removeItem(T item);

    WidgetAdapter<T> createAdapter();

    WidgetAdapter<T> createPlaceholderAdapter();
}
