/*
 * Runs a ListView page by handing the list work to one ListWidget that has this page as its
 * listener. findViews must run before setViews. findViews gives the widget the layout, the list id
 * and the header, footer and empty views. setViews then keeps any adapter already set, or builds
 * one, and sets up the list. The item, header and footer click callbacks do nothing here, so
 * subclasses override the ones they need.
 */
package lib.ys.list;

import android.view.View;

import java.util.List;

import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.base.BasePage;
import lib.ys.ex.TitleBarEx;
import lib.ys.widget.listing.ListWidget;
import lib.ys.widget.listing.ListWidgetListener;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * ListView列表页: 列表的操作交给 {@link ListWidget}, 页面是它的监听
 *
 * @param <T> 列表项对应的对象类型
 */
public abstract class BaseListPage<T> extends BasePage implements ListWidgetListener<T> {

    /**
     * Created with the page, before any view exists, and given this page as its
     * ListWidgetListener.
     */
    private ListWidget<T> helper = new ListWidget<>(this);

    public abstract int getListViewId();

    @Override
    public void findViews() {
        helper.initViews(getDecorLayout(), getListViewId(), createHeaderView(), createFooterView(), createEmptyView());
    }

    @Override
    public void setViews() {
        // An adapter set earlier, for example by a subclass through getHelper, is kept;
        // createAdapter is only called when none is set.
        if (helper.isAdapterNull()) {
            helper.setAdapter(createAdapter());
        }
        helper.setupList();
    }

    protected ListWidget<T> getHelper() {
        return helper;
    }

    public WidgetAdapter<T> getAdapter() {
        return helper.getAdapter();
    }

    public void setDividerHeight(int height) {
        helper.setDividerHeight(height);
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
    public void setOnScrollListener(ScrollListener listener) {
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
        // Writes straight into the widget's item list and then notifies the widget so the list
        // redraws; like List.set, an index outside the list throws.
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
        // Counts only the ListView's footer views, never the data items.
        return helper.getListView().getFooterViewsCount();
    }

    @Override
    public void setSpacing(int spacing) {
        // Item spacing is the ListView divider height.
        setDividerHeight(spacing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The widget is released only after the base page's own teardown has run.
        helper.release();
    }
}
