package lib.ys.fragment.list;

import android.view.View;
import android.widget.ListView;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.ex.TitleBarEx;
import lib.ys.fragment.BaseFragment;
import lib.ys.widget.listing.ListWidget;
import lib.ys.widget.listing.ListWidgetListener;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * ListView列表的Fragment: 列表的操作交给 {@link ListWidget}, Fragment是它的监听.
 * 头部、底部与空视图取自 getHeaderView, getFooterView, getEmptyView
 *
 * @param <T> 列表项对应的对象类型
 */
public abstract class DataFragment<T> extends BaseFragment implements ListWidgetListener<T> {

    private ListWidget<T> helper = new ListWidget<>(this);

    @Override
    public int getContentViewId() {
        return AppResources.layout.list_layout;
    }

    public int getListViewId() {
        return AppResources.id.list;
    }

    @Override
    public void findViews() {
        helper.initViews(getDecorLayout(), getListViewId(), getHeaderView(), getFooterView(), getEmptyView());
    }

    @Override
    public void setViews() {
        if (helper.isAdapterNull()) {
            helper.setAdapter(createAdapter());
        }
        helper.setupList();
    }

    protected ListWidget<T> getHelper() {
        return helper;
    }

    public ListView getListView() {
        return helper.getListView();
    }

    public WidgetAdapter<T> getAdapter() {
        return helper.getAdapter();
    }

    public WidgetAdapter<T> getWidgetAdapter() {
        return getAdapter();
    }

    public void setDividerHeight(int height) {
        helper.setDividerHeight(height);
    }

    public void insertItem(int index, T item) {
        helper.insertItem(index, item);
    }

    public List<T> getItems() {
        return helper.getItems();
    }

    public int getItemCount() {
        return helper.getCount();
    }

    public boolean isListEmpty() {
        return helper.isEmpty();
    }

    public void clearItems() {
        helper.clear();
    }

    public void notifyDataChanged() {
        helper.notifyDataChanged();
    }

    public void scrollToPosition(int position) {
        helper.selectItem(position);
    }

    // ------------------------------------------------------------------------
    // ListWidgetListener
    // ------------------------------------------------------------------------

    @Override
    public void onItemClick(View v, int position) {
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

    @Override
    public void onHeaderClick(View v) {
    }

    @Override
    public void onFooterClick(View v) {
    }

    @Override
    public void onEmptyClick() {
    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * false 时空视图由列表显示
     */
    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void addScrollListener(ScrollListener listener) {
        helper.setOnScrollListener(listener);
    }

    @Override
    public void bindTitleBarScroll(int offset, TitleBarEx titleBar) {
        helper.bindTitleBarScroll(offset, titleBar);
    }

    @Override
    public void setAdapterListener(AdapterListener listener) {
        helper.setAdapterListener(listener);
    }

    @Override
    public void addItem(T item) {
        helper.addItem(item);
    }

    @Override
    public void addItems(List<T> items) {
        helper.addItems(items);
    }

    @Override
    public void setItem(int index, T item) {
        helper.getItems().set(index, item);
        helper.notifyDataChanged();
    }

    @Override
    public void insertItems(int index, List<T> items) {
        helper.insertItems(index, items);
    }

    @Override
    public void replaceItems(List<T> items) {
        helper.replaceItems(items);
    }

    @Override
    public void removeItem(T item) {
        helper.removeItem(item);
    }

    @Override
    public T getItem(int position) {
        return helper.getItem(position);
    }

    @Override
    public List<T> getData() {
        return helper.getItems();
    }

    @Override
    public View getChildView(int position) {
        return helper.getChildAt(position);
    }

    @Override
    public int getFooterCount() {
        return getListView().getFooterViewsCount();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public WidgetAdapter<T> createPlaceholderAdapter() {
        return null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    @Override
    public void setSpacing(int spacing) {
        setDividerHeight(spacing);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScrolled(int position) {
    }

    @Override
    public void onPageChanged(int columnCount) {
    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.release();
    }
}
