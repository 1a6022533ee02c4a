/*
 * Wraps a ListView so a page can manage its header, footer, empty view and adapter data through
 * one object. initViews must run first: it finds the list, wraps the header and footer in frames
 * inflated from a shared layout, and places the empty view in the list_empty_view container.
 * setupList then attaches the adapter and the click listeners. The adapter is created lazily
 * through the listener and every data method delegates to it. Change notifications, clicks and
 * scroll-driven title-bar fading all flow back to the same ListWidgetListener.
 */
package lib.ys.widget.listing;

import android.database.DataSetObserver;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.ex.TitleBarEx;
import lib.ys.layout.ViewScaler;
import lib.ys.util.ScreenUtils;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;
import lib.ys.widget.listing.base.ListWidgetContract;
import lib.ys.widget.listing.scroll.ScrollListener;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 基于 ListView 的列表控件, 管理头部、尾部、空视图及适配器数据
 */
public class ListWidget<T> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ListWidgetContract<T> {
    private ListView listView;
    private WidgetAdapter<T> adapter;
    /**
     * The caller's header view itself, not its frame, so showHeader and hideHeader toggle the
     * content while the frame stays in the list.
     */
    private View headerView;
    private View footerView;
    /**
     * The list_empty_view container from the parent layout, holding the caller's empty view; null
     * when either of them is missing.
     */
    private RelativeLayout emptyView;
    /**
     * Kept so release can unregister the same observer that setAdapter registered.
     */
    private DataSetObserver dataSetObserver;
    private ListWidgetListener<T> listener;

    public ListWidget(@NonNull ListWidgetListener<T> listener) {
        // Fails fast, because every click, data-change and adapter-creation path calls into the
        // listener.
        if (listener == null) throw new IllegalStateException("OnListWidgetListener must be NonNull");
        this.listener = listener;
    }

    @CallSuper
    public void initViews(@NonNull View parent, @IdRes @NonNull int resId, @Nullable View headerView, @Nullable View footerView,
                          @Nullable View emptyView) {
        this.listView = (ListView) parent.findViewById(resId);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RelativeLayout frame;
        if (headerView != null) {
            this.headerView = headerView;
            // A fresh frame is inflated for the header and another for the footer, since one view
            // can have only one parent; each frame is scaled after its content is added.
            frame = (RelativeLayout) inflater.inflate(AppResources.layout.layout_list_extend, null);
            frame.addView(headerView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, WRAP_CONTENT));
            ViewScaler.scaleView(frame);
            this.listView.addHeaderView(frame);
        }

        if (footerView != null) {
            this.footerView = footerView;
            frame = (RelativeLayout) inflater.inflate(AppResources.layout.layout_list_extend, null);
            frame.addView(footerView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, WRAP_CONTENT));
            ViewScaler.scaleView(frame);
            this.listView.addFooterView(frame);
        }

        if (emptyView != null) {
            // The given view is not added to the list; it goes into the list_empty_view container
            // looked up in the parent. If that container is absent, the empty view is dropped and
            // emptyView stays null.
            this.emptyView = (RelativeLayout) parent.findViewById(AppResources.id.list_empty_view);
            if (this.emptyView != null) {
                this.emptyView.addView(emptyView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, MATCH_PARENT));
            }
        }
    }

    public void setupList() {
        ScreenUtils.disableOverScroll(listView);
        // Passes the field rather than calling getAdapter, so setAdapter or getAdapter must have
        // run beforehand or the list receives no adapter.
        listView.setAdapter((ListAdapter) adapter);
        listView.setOnItemClickListener(this);
        // The long-click listener is installed only when the listener asks for it; otherwise long
        // presses never reach onItemLongClick.
        if (listener.isLongClickEnabled()) listView.setOnItemLongClickListener(this);
        // When isEmptyViewEnabled returns false the container is attached at once; otherwise
        // attaching is left to a later updateEmptyView call.
        if (!listener.isEmptyViewEnabled()) updateEmptyView();
    }

    @Override
    public void updateEmptyView() {
        // ListView then shows this container instead of itself whenever the adapter reports empty.
        if (emptyView != null) listView.setEmptyView(emptyView);
    }

    public void setAdapter(WidgetAdapter<T> adapter) {
        // Only the first adapter is kept and later calls are ignored, so at most one observer is
        // ever registered.
        if (this.adapter == null) {
            this.adapter = adapter;
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Every adapter change notification is forwarded to the listener.
                    listener.onDataSetChanged();
                }
            };
            this.adapter.registerObserver(dataSetObserver);
        }
    }

    public void release() {
        if (adapter != null) {
            // The adapter reference survives release, so setAdapter will not accept a replacement
            // afterwards.
            if (dataSetObserver != null) {
                adapter.unregisterObserver(dataSetObserver);
            }
            adapter.clear();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // View positions count header rows first. With one header, view position 0 becomes -1 and
        // is a header click. With two data items, view position 3 becomes 2, which is not below
        // getCount, so it counts as a footer click.
        position = toDataPosition(position);
        if (position < 0) {
            listener.onHeaderClick(view);
        } else if (position >= getCount()) {
            listener.onFooterClick(view);
        } else {
            listener.onItemClick(view, position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true only for data rows, so long presses on header and footer rows are not
        // consumed.
        boolean result = false;
        position = toDataPosition(position);
        if (position >= 0 && position < getCount()) {
            listener.onItemLongClick(view, position);
            result = true;
        }
        return result;
    }

    @Override
    public void addItems(List<T> items) {
        getAdapter().addItems(items);
    }

    public void addItem(T item) {
        getAdapter().addItem(item);
    }

    public void insertItem(int index, T item) {
        getAdapter().insertItem(index, item);
    }

    @Override
    public void replaceItems(List<T> items) {
        getAdapter().replaceItems(items);
    }

    public void insertItems(int index, List<T> items) {
        getAdapter().insertItems(index, items);
    }

    @Override
    public void notifyDataChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        getAdapter().removeItemAt(position);
    }

    public void removeItem(T item) {
        getAdapter().removeItem(item);
    }

    public void clear() {
        getAdapter().clear();
    }

    public List<T> getItems() {
        return getAdapter().getItems();
    }

    public int getCount() {
        return getAdapter().getCount();
    }

    public int getItemCount() {
        return getAdapter().getItemCount();
    }

    public T getItem(int position) {
        return getAdapter().getItem(position);
    }

    @Override
    public boolean isEmpty() {
        return getAdapter().isEmpty();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        getAdapter().setAdapterListener(adapterListener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    /**
     * Subtracts the list's header count; a negative result means a header row.
     */
    public int toDataPosition(int viewPosition) {
        return viewPosition - listView.getHeaderViewsCount();
    }

    /**
     * Given in view positions, which include header rows.
     */
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    /**
     * The index is among the currently laid-out child views, not an adapter position.
     */
    public View getChildAt(int position) {
        return listView.getChildAt(position);
    }

    public int getHeaderCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            ViewUtils.hide(footerView);
        }
    }

    @Override
    public void addFooterView(View footerView) {
        // Adds the view directly, without a frame and without storing it, so showFooter and
        // hideFooter do not affect it.
        listView.addFooterView(footerView);
    }

    @Override
    public void showFooter() {
        if (footerView != null) {
            ViewUtils.show(footerView);
        }
    }

    @Override
    public void showHeader() {
        if (headerView != null) {
            ViewUtils.show(headerView);
        }
    }

    @Override
    public void hideHeader() {
        if (headerView != null) {
            ViewUtils.hide(headerView);
        }
    }

    public void selectItem(int index) {
        // The index is a view position, so it must include the header count to land on a given
        // data item.
        listView.setSelection(index);
    }

    public void smoothScrollTo(int position) {
        listView.smoothScrollToPosition(position);
    }

    public ListView getListView() {
        return listView;
    }

    public WidgetAdapter<T> getAdapter() {
        // Creates the adapter through the listener on first use, so data methods work even before
        // setupList runs.
        if (adapter == null) {
            setAdapter(listener.createAdapter());
        }
        return adapter;
    }

    public boolean isAdapterNull() {
        return this.adapter == null;
    }

    public void setDividerHeight(int height) {
        listView.setDividerHeight(height);
    }

    /**
     * 根据列表滚动位置改变标题栏背景透明度, 标题栏高度未知时等到绘制前再绑定
     */
    public void bindTitleBarScroll(int startScrollY, final TitleBarEx titleBar) {
        int barHeight = titleBar.getHeight();
        // A height of 0 means the bar has not been laid out yet, so a pre-draw listener waits for
        // a real height. A bar that is gone, or whose observer is no longer alive, is bound at
        // once with its current height.
        if (barHeight == 0 && titleBar.getVisibility() != View.GONE && titleBar.getViewTreeObserver().isAlive()) {
            titleBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int barHeight = titleBar.getHeight();
                    if (barHeight != 0) {
                        // The fade distance is startScrollY minus the bar height; for example, 300
                        // minus 100 gives 200.
                        final int to = startScrollY - barHeight;
                        // Registered through the listener rather than on the ListView directly.
                        listener.addScrollListener(new ScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                updateTitleBarAlpha(view, firstVisibleItem, titleBar, to);
                            }
                        });
                        // Removed once bound, so the scroll listener is added only once; while the
                        // height is still 0 it keeps waiting across draws.
                        titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Returning true lets each draw go ahead.
                    return true;
                }
            });
        } else {
            final int to = startScrollY - barHeight;
            listener.addScrollListener(new ScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateTitleBarAlpha(view, firstVisibleItem, titleBar, to);
                }
            });
        }
    }

    private void updateTitleBarAlpha(AbsListView view, int firstVisibleItem, TitleBarEx titleBar, int to) {
        // Alpha is scaled only while the first row is at the top; that row is the header frame
        // when there is one. Alpha follows how far the row's top has moved above the list. With to
        // at 200 and a top of -100, value is 0.5 and alpha is 127; tops beyond -200 clamp to 255.
        if (firstVisibleItem == 0) {
            View firstVisibleChild = view.getChildAt(0);
            // With no laid-out child there is nothing to measure, so the bar is made transparent.
            if (firstVisibleChild == null) {
                titleBar.setBackgroundAlpha(0);
                return;
            }
            float value = (float) -firstVisibleChild.getTop() / to;
            if (value > 1f) value = 1f;
            titleBar.setBackgroundAlpha((int) (value * 255));
        } else if (firstVisibleItem > 0) {
            titleBar.setBackgroundAlpha(255);
        } else {
            titleBar.setBackgroundAlpha(0);
        }
    }
}
