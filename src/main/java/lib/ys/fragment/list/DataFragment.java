/*
 * Adds a list page on top of BaseFragment by handing the list work to a ListWidget. The widget is
 * built with a private WidgetListener that forwards each of its calls to the matching overridable
 * method here, so a subclass changes what the widget sees just by overriding those methods.
 * findViews lets the widget find the list and take the header, footer and empty views inside the
 * decor layout, and setViews installs the adapter and sets up the list; BaseFragment.onCreateView
 * calls them in that order. Item edits go through the widget, and onDestroy releases it.
 */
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
public abstract class DataFragment<T> extends BaseFragment {

    /**
     * The name the chat pages log under.
     */
    protected final String logTag = TAG;

    /**
     * Created with the instance, before any view exists, so subclass field initialisers such as
     * ListFragment's can already wrap it; its views are only found later, in findViews.
     */
    private ListWidget<T> helper = new ListWidget<>(new WidgetListener());

    @Override
    public int getContentViewId() {
        // Default layout; ListFragment swaps it for one with a pull-to-refresh container.
        return AppResources.layout.list_layout;
    }

    public int getListViewId() {
        return AppResources.id.list;
    }

    @Override
    public void findViews() {
        // Runs once the decor exists; the header, footer and empty views are asked for once, here,
        // and handed to the widget.
        helper.initViews(getDecorLayout(), getListViewId(), getHeaderView(), getFooterView(), getEmptyView());
    }

    @Override
    public void setViews() {
        // An adapter already on the widget is kept; only otherwise is createAdapter asked for one.
        if (helper.isAdapterNull()) {
            helper.setAdapter(createAdapter());
        }
        helper.setupList();
    }

    public WidgetAdapter<T> createAdapter() {
        // createAdapter, createPresenter and createModel form one chain that ends in null, so
        // overriding any one of them supplies the adapter.
        return createPresenter();
    }

    public WidgetAdapter<T> createPresenter() {
        return createModel();
    }

    public WidgetAdapter<T> createModel() {
        return null;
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
        // Inserted through the widget, which owns the item list.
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

    public boolean isEmpty() {
        return isListEmpty();
    }

    public int getLastPosition() {
        // Zero items give -1.
        return getItemCount() - 1;
    }

    public int getHeaderCount() {
        return helper.getHeaderCount();
    }

    /**
     * The last row is in view (or the list has none).
     */
    public boolean isAtBottom() {
        // ListView counts header and footer rows too. Example: 2 headers and 10 items give a count
        // of 12, so this is true once position 11 is visible; with no rows the last visible
        // position is -1 and the count minus one is -1, giving true.
        return getListView().getLastVisiblePosition() >= getListView().getCount() - 1;
    }

    public void clearItems() {
        helper.clear();
    }

    public void notifyDataChanged() {
        helper.notifyDataChanged();
    }

    public void refresh() {
        // Only redraws from the current items; ListFragment replaces this with a new load.
        notifyDataChanged();
    }

    /**
     * Empties the list for a fresh load.
     */
    public void reload() {
        // Goes through clearItems, so an override takes effect here too; in ListFragment that also
        // notifies the list.
        clearItems();
    }

    /**
     * Runs r after the list's next layout pass.
     */
    public void post(Runnable r) {
        getListView().post(r);
    }

    public void setScrollListener(ScrollListener listener) {
        // Alias: both paths end in the widget's setOnScrollListener.
        addScrollListener(listener);
    }

    public void setScrollMode(int mode) {
        getListView().setOverScrollMode(mode);
    }

    public View inflate(int layoutId) {
        // Alias of inflateView, so it needs the inflater stored by onCreateView.
        return inflateView(layoutId);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    public void finishPage() {
        // Finishes the whole host activity, not only this fragment, and needs an attached
        // fragment.
        getActivity().finish();
    }

    public void scrollToPosition(int position) {
        // Positioning is done by the widget's selectItem.
        helper.selectItem(position);
    }

    // ------------------------------------------------------------------------
    // ListWidgetListener
    // ------------------------------------------------------------------------

    public void onItemClick(View v, int position) {
    }

    public void onItemLongClick(View v, int position) {
    }

    public void onHeaderClick(View v) {
    }

    public void onFooterClick(View v) {
    }

    public void onEmptyClick() {
    }

    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * false 时空视图由列表显示
     */
    public boolean isEmptyViewEnabled() {
        return false;
    }

    public void onDataSetChanged() {
    }

    public void addScrollListener(ScrollListener listener) {
        helper.setOnScrollListener(listener);
    }

    public void bindTitleBarScroll(int offset, TitleBarEx titleBar) {
        helper.bindTitleBarScroll(offset, titleBar);
    }

    public void setAdapterListener(AdapterListener listener) {
        helper.setAdapterListener(listener);
    }

    public void addItem(T item) {
        helper.addItem(item);
    }

    public void addItems(List<T> items) {
        helper.addItems(items);
    }

    public void setItem(int index, T item) {
        // The item is replaced in the widget's own list and the list then redrawn; List.set throws
        // IndexOutOfBoundsException for an index outside 0 to size minus 1.
        helper.getItems().set(index, item);
        // Without this notify the list would keep showing the old row.
        helper.notifyDataChanged();
    }

    public void insertItems(int index, List<T> items) {
        helper.insertItems(index, items);
    }

    public void replaceItems(List<T> items) {
        helper.replaceItems(items);
    }

    public void removeItem(T item) {
        helper.removeItem(item);
    }

    public T getItem(int position) {
        return helper.getItem(position);
    }

    public List<T> getData() {
        return helper.getItems();
    }

    public View getChildView(int position) {
        return helper.getChildAt(position);
    }

    public int getFooterCount() {
        // Read from the ListView itself rather than from the widget.
        return getListView().getFooterViewsCount();
    }

    public View getHeaderView() {
        return null;
    }

    public View getFooterView() {
        // The footer defaults to createLoadingView, which is null unless overridden.
        return createLoadingView();
    }

    public View createLoadingView() {
        return null;
    }

    public View getEmptyView() {
        // The empty view defaults to createEmptyView, which is null unless overridden.
        return createEmptyView();
    }

    public View createEmptyView() {
        return null;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public WidgetAdapter<T> createPlaceholderAdapter() {
        return null;
    }

    public void onLoadMore() {
    }

    public boolean isLoading() {
        return false;
    }

    protected int getPageSize() {
        // Twenty items per page unless overridden; ListFragment replaces this with a settable
        // field.
        return 20;
    }

    public int getPageIndex() {
        return 0;
    }

    public int getSpanCount() {
        return 1;
    }

    public int getSpanSize(int position) {
        return 1;
    }

    public void setSpacing(int spacing) {
        setDividerHeight(spacing);
    }

    /**
     * @return false when nothing was refreshed
     */
    public boolean onRefresh() {
        return false;
    }

    public void onNetworkError() {
    }

    public void onLoadFailed() {
    }

    public void onDataLoaded() {
    }

    public void onRetry() {
    }

    public void onScrolled(int position) {
    }

    public void onPageChanged(int columnCount) {
    }

    public void onSelected(int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy has already cleared requests and closed the loading
        // dialog.
        helper.release();
    }

    /**
     * Hands the list's calls on to this fragment.
     */
    private class WidgetListener implements ListWidgetListener<T> {
        /**
         * Each method forwards through DataFragment.this, so the widget always reaches the runtime
         * override, for example ListFragment's isLoading, getPageSize and onLoadMore.
         */
        @Override
        public View getHeaderView() {
            return DataFragment.this.getHeaderView();
        }

        @Override
        public void onItemClick(View view, int position) {
            DataFragment.this.onItemClick(view, position);
        }

        @Override
        public void addItem(T item) {
            // Item edits asked for by the widget come back to the fragment, which passes them into
            // the widget again.
            DataFragment.this.addItem(item);
        }

        @Override
        public void addItems(List<T> items) {
            DataFragment.this.addItems(items);
        }

        @Override
        public void onRefresh() {
            // The boolean result of the fragment's onRefresh is dropped here.
            DataFragment.this.onRefresh();
        }

        @Override
        public int getEmptyLayoutId() {
            return DataFragment.this.getEmptyLayoutId();
        }

        @Override
        public boolean isLoading() {
            // In ListFragment this is answered by the refresher's shouldIntercept.
            return DataFragment.this.isLoading();
        }

        @Override
        public void setAdapterListener(AdapterListener adapterListener) {
            DataFragment.this.setAdapterListener(adapterListener);
        }

        @Override
        public View getFooterView() {
            return DataFragment.this.getFooterView();
        }

        @Override
        public void onFooterClick(View view) {
            DataFragment.this.onFooterClick(view);
        }

        @Override
        public void onHeaderClick(View view) {
            DataFragment.this.onHeaderClick(view);
        }

        @Override
        public void addScrollListener(ScrollListener listener) {
            DataFragment.this.addScrollListener(listener);
        }

        @Override
        public int getFooterCount() {
            return DataFragment.this.getFooterCount();
        }

        @Override
        public boolean isLongClickEnabled() {
            return DataFragment.this.isLongClickEnabled();
        }

        @Override
        public void onDataSetChanged() {
            DataFragment.this.onDataSetChanged();
        }

        @Override
        public WidgetAdapter<T> createAdapter() {
            return DataFragment.this.createAdapter();
        }

        @Override
        public void onItemLongClick(View view, int position) {
            DataFragment.this.onItemLongClick(view, position);
        }

        @Override
        public void setItem(int index, T item) {
            DataFragment.this.setItem(index, item);
        }

        @Override
        public void removeItem(T item) {
            DataFragment.this.removeItem(item);
        }

        @Override
        public void replaceItems(List<T> items) {
            DataFragment.this.replaceItems(items);
        }

        @Override
        public void insertItems(int index, List<T> items) {
            DataFragment.this.insertItems(index, items);
        }

        @Override
        public WidgetAdapter<T> createPlaceholderAdapter() {
            return DataFragment.this.createPlaceholderAdapter();
        }

        @Override
        public boolean isEmptyViewEnabled() {
            return DataFragment.this.isEmptyViewEnabled();
        }

        @Override
        public View getEmptyView() {
            return DataFragment.this.getEmptyView();
        }

        @Override
        public void onEmptyClick() {
            DataFragment.this.onEmptyClick();
        }

        @Override
        public void onNetworkError() {
            DataFragment.this.onNetworkError();
        }

        @Override
        public void onLoadMore() {
            // In ListFragment this asks the refresher to load more.
            DataFragment.this.onLoadMore();
        }

        @Override
        public int getPageSize() {
            // In ListFragment this returns the value set through setPageSize, default 20.
            return DataFragment.this.getPageSize();
        }

        @Override
        public int getPageIndex() {
            // In ListFragment this is the refresher's current offset.
            return DataFragment.this.getPageIndex();
        }

        @Override
        public List<T> getData() {
            return DataFragment.this.getData();
        }

        @Override
        public int getSpanCount() {
            return DataFragment.this.getSpanCount();
        }

        @Override
        public int getSpanSize(int position) {
            return DataFragment.this.getSpanSize(position);
        }

        @Override
        public void onLoadFailed() {
            DataFragment.this.onLoadFailed();
        }

        @Override
        public void onDataLoaded() {
            DataFragment.this.onDataLoaded();
        }

        @Override
        public T getItem(int position) {
            return DataFragment.this.getItem(position);
        }

        @Override
        public View getChildView(int position) {
            return DataFragment.this.getChildView(position);
        }

        @Override
        public void onScrolled(int position) {
            DataFragment.this.onScrolled(position);
        }

        @Override
        public void onPageChanged(int columnCount) {
            DataFragment.this.onPageChanged(columnCount);
        }

        @Override
        public void onSelected(int position) {
            DataFragment.this.onSelected(position);
        }

        @Override
        public void onRetry() {
            DataFragment.this.onRetry();
        }

        @Override
        public void setSpacing(int spacing) {
            DataFragment.this.setSpacing(spacing);
        }

        @Override
        public void bindTitleBarScroll(int offset, TitleBarEx titleBar) {
            DataFragment.this.bindTitleBarScroll(offset, titleBar);
        }
    }
}
