/*
 * Gives a WrapRecyclerView the same page-facing controls that ListWidget gives a ListView: header,
 * footer and empty views wrapped at initViews, a lazily created adapter that every data method
 * delegates to, and click and data-change callbacks routed to a RecyclerWidgetListener. setupList
 * must follow initViews; it installs the layout manager and registers this object as the adapter's
 * callback. The footer doubles as a loading view driven by per-event load counters, and scrolling
 * can be bridged to a list-style ScrollListener.
 */
package lib.ys.widget.listing;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.adapter.interfaces.AdapterCallback;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.adapter.recycler.RecyclerAdapter;
import lib.ys.layout.ViewScaler;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;
import lib.ys.view.recycler.WrapRecyclerView;
import lib.ys.widget.listing.base.ListWidgetContract;
import lib.ys.widget.listing.scroll.ScrollListener;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 基于 WrapRecyclerView 的列表控件
 */
public class RecyclerWidget<T> implements AdapterCallback, ListWidgetContract<T> {
    private WrapRecyclerView recyclerView;
    private WidgetAdapter<T> adapter;
    private View headerView;
    private View footerView;
    private RelativeLayout emptyView;
    private RecyclerView.AdapterDataObserver dataSetObserver;
    private RecyclerWidgetListener<T> listener;
    /**
     * Number of running loads per load event key; a missing key reads as 0.
     */
    private final SparseIntArray loads = new SparseIntArray();
    /**
     * The bridge added by setOnScrollListener, kept so a later call can remove it.
     */
    private RecyclerView.OnScrollListener scrollBridge;

    public RecyclerWidget(@NonNull RecyclerWidgetListener<T> listener) {
        if (listener == null) throw new IllegalStateException("OnRecyclerWidgetListener must be NonNull");
        this.listener = listener;
    }

    /**
     * Other calls on recyclerView assume this has run, except addFooterView, which checks for
     * null.
     */
    public void initViews(View parent, @IdRes int resId, View headerView, View footerView, View emptyView) {
        this.recyclerView = (WrapRecyclerView) parent.findViewById(resId);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RelativeLayout frame;
        if (headerView != null) {
            this.headerView = headerView;
            // Header and footer each get their own inflated frame, scaled after the view is added.
            // The fields keep the inner views, so show and hide leave the frames in place.
            frame = (RelativeLayout) inflater.inflate(AppResources.layout.layout_list_extend, null);
            frame.addView(headerView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, WRAP_CONTENT));
            ViewScaler.scaleView(frame);
            this.recyclerView.addHeaderView(frame);
        }

        if (footerView != null) {
            this.footerView = footerView;
            frame = (RelativeLayout) inflater.inflate(AppResources.layout.layout_list_extend, null);
            frame.addView(footerView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, WRAP_CONTENT));
            ViewScaler.scaleView(frame);
            this.recyclerView.addFooterView(frame);
        }

        if (emptyView != null) {
            // The empty view appears only if the parent has a list_empty_view container; otherwise
            // it is dropped and emptyView stays null.
            this.emptyView = (RelativeLayout) parent.findViewById(AppResources.id.list_empty_view);
            if (this.emptyView != null) {
                this.emptyView.addView(emptyView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, MATCH_PARENT));
            }
        }
    }

    public void setupList(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration decoration,
                          RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setLayoutManager(layoutManager);
        // Uses getAdapter so the adapter is created here if needed; it must be a RecyclerAdapter
        // or the cast fails.
        RecyclerAdapter rvAdapter = (RecyclerAdapter) getAdapter();
        recyclerView.setAdapter(rvAdapter);
        // Registering this object as the adapter's callback lets the adapter report item events
        // back to this widget.
        rvAdapter.setAdapterCallback(this);
        // Paging is read once from canLoadMore here, so later changes in the listener are not
        // picked up.
        rvAdapter.setPagingEnabled(listener.canLoadMore());
        // A null animator or decoration leaves the recycler's current setting untouched.
        if (itemAnimator != null) {
            recyclerView.setItemAnimator(itemAnimator);
        }
        if (decoration != null) recyclerView.addItemDecoration(decoration);
        if (!listener.isEmptyViewEnabled()) updateEmptyView();
    }

    @Override
    public void updateEmptyView() {
        if (emptyView != null) {
            recyclerView.setEmptyView(emptyView);
        }
    }

    /**
     * Only the first adapter is stored, so one observer is registered at most.
     */
    public void setAdapter(WidgetAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;
            dataSetObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only onChanged is overridden, so only full data-set change notifications
                    // reach the listener.
                    listener.onDataSetChanged();
                }
            };
            this.adapter.registerObserver(dataSetObserver);
        }
    }

    public void release() {
        if (adapter != null) {
            if (dataSetObserver != null) {
                // The adapter reference is kept, so setAdapter will not take a new adapter after
                // release.
                adapter.unregisterObserver(dataSetObserver);
            }
            adapter.clear();
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Header rows come first. With two headers and three items, position 1 gives -1 (header),
        // position 5 gives 3 (footer) and position 3 gives 1 (item).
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
    public void onItemLongClick(View view, int position) {
        // Long presses on headers and footers are ignored.
        position = toDataPosition(position);
        if (position >= 0 && position < getCount()) {
            listener.onItemLongClick(view, position);
        }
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

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public int toDataPosition(int viewPosition) {
        // Subtracts WrapRecyclerView's header count; a negative result means a header.
        return viewPosition - recyclerView.getHeadersCount();
    }

    public int getFirstVisiblePosition() {
        return recyclerView.getFirstVisiblePosition();
    }

    public View getChildAt(int position) {
        return recyclerView.getChildAt(position);
    }

    public int getHeaderCount() {
        return recyclerView.getHeadersCount();
    }

    @Override
    public void hideFooter() {
        if (footerView != null) {
            ViewUtils.hide(footerView);
        }
    }

    @Override
    public void addFooterView(View footerView) {
        // Ignored before initViews has found the recycler. The view is added unframed and is not
        // stored, so showFooter and hideFooter do not affect it.
        if (recyclerView != null) {
            recyclerView.addFooterView(footerView);
        }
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

    public void scrollToPosition(int position) {
        // The position is passed unchanged, with no header offset applied.
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollTo(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public WrapRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public WidgetAdapter<T> getAdapter() {
        // Created through createListAdapter on first use.
        if (adapter == null) {
            setAdapter(listener.createListAdapter());
        }
        return adapter;
    }

    public boolean isAdapterNull() {
        return this.adapter == null;
    }

    /**
     * The footer is the loading view: it shows while a page loads.
     */
    public void showLoadingView() {
        showFooter();
    }

    public void hideLoadingView() {
        hideFooter();
    }

    public void showEmptyView() {
        // Toggles the list_empty_view container itself, and does nothing if that container was not
        // found.
        if (emptyView != null) ViewUtils.show(emptyView);
    }

    public void hideEmptyView() {
        if (emptyView != null) ViewUtils.hide(emptyView);
    }

    /**
     * Counts the loads of each event; the loading view shows while any runs.
     */
    public void beginLoad(int loadEvent) {
        // get returns 0 for an unseen event. For example, beginLoad(1) twice and beginLoad(2) once
        // give {1:2, 2:1}, and the view stays shown until all three matching endLoad calls have
        // run.
        loads.put(loadEvent, loads.get(loadEvent) + 1);
        showLoadingView();
    }

    public void endLoad(int loadEvent) {
        // Clamped at 0, so an unmatched endLoad cannot make a counter negative. The loading view
        // is hidden only when every counter is 0, even if this event never began.
        loads.put(loadEvent, Math.max(0, loads.get(loadEvent) - 1));
        for (int i = 0; i < loads.size(); i++) {
            if (loads.valueAt(i) > 0) return;
        }
        hideLoadingView();
    }

    public int getCounter(int loadEvent) {
        return loads.get(loadEvent);
    }

    public View getLoadingView(int loadEvent) {
        // Returns the inner footer view while this event has a running load, else null.
        return loads.get(loadEvent) > 0 ? footerView : null;
    }

    public int getLastVisiblePos() {
        int n = recyclerView.getChildCount();
        // Adapter position of the last laid-out child, or NO_POSITION when nothing is laid out.
        return n == 0 ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(recyclerView.getChildAt(n - 1));
    }

    /**
     * Hands the recycler's scrolling to one list scroll listener, with no AbsListView.
     */
    public void setOnScrollListener(final ScrollListener l) {
        // Removing the previous bridge keeps one list-style listener at a time; listeners added
        // through addOnScrollListener are not affected.
        if (scrollBridge != null) recyclerView.removeOnScrollListener(scrollBridge);
        recyclerView.addOnScrollListener(scrollBridge = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // The AbsListView argument is always null here, so the listener must not use it.
                l.onScrollStateChanged(null, state);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Called on every scroll step with the first visible position, the laid-out child
                // count and the attached adapter's item count.
                l.onScroll(null, getFirstVisiblePosition(), rv.getChildCount(), rv.getAdapter().getItemCount());
            }
        });
    }
}
