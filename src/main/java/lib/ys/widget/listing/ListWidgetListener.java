/*
 * Declares the callbacks and data operations that list widgets call back into. ListWidget uses it
 * to create its adapter lazily, learn whether long clicks and the empty view are enabled, report
 * data changes, route header, footer, item and long clicks, and register title-bar scroll
 * listeners.
 */
package lib.ys.widget.listing;

import android.view.View;

import java.util.List;

import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.ex.TitleBarEx;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * 表格事件接口
 */
public interface ListWidgetListener<T> {
    View getHeaderView();

    /**
     * ListWidget passes the data position here, with header rows already subtracted.
     */
    void onItemClick(View view, int position);

    void addItem(T item);

    void addItems(List<T> items);

    void onRefresh();

    int getEmptyLayoutId();

    boolean isLoading();

    void setAdapterListener(AdapterListener adapterListener);

    View getFooterView();

    void onFooterClick(View view);

    void onHeaderClick(View view);

    void addScrollListener(ScrollListener listener);

    int getFooterCount();

    boolean isLongClickEnabled();

    void onDataSetChanged();

    /**
     * Called by ListWidget.getAdapter only while no adapter is stored.
     */
    WidgetAdapter<T> createAdapter();

    void onItemLongClick(View view, int position);

    void setItem(int index, T item);

    void removeItem(T item);

    void replaceItems(List<T> items);

    void insertItems(int index, List<T> items);

    WidgetAdapter<T> createPlaceholderAdapter();

    boolean isEmptyViewEnabled();

    View getEmptyView();

    void onEmptyClick();

    void onNetworkError();

    void onLoadMore();

    int getPageSize();

    int getPageIndex();

    List<T> getData();

    int getSpanCount();

    int getSpanSize(int position);

    void onLoadFailed();

    void onDataLoaded();

    T getItem(int position);

    View getChildView(int position);

    void onScrolled(int position);

    void onPageChanged(int columnCount);

    void onSelected(int position);

    void onRetry();

    void setSpacing(int spacing);

    void bindTitleBarScroll(int offset, TitleBarEx titleBar);
}
