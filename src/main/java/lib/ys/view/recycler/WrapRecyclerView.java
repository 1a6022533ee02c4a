/*
 * Wraps the adapter given to setAdapter in a WrapAdapter that reports the headers, then the
 * wrapped adapter's items, then the footers as one list, shifting each item position by the header
 * count. Header and footer rows get view types counting up from two reserved bases, and their
 * holders just hold the added views. An observer on the wrapped adapter turns its change events
 * into shifted notifications on the wrapper and refreshes the empty view. The empty view switches
 * between this list and emptyView by the wrapped adapter's own item count.
 */
package lib.ys.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views around its adapter's items: positions run headers
 * first, then the items, then the footers. An empty view, when set, shows in its place while the
 * adapter has no items.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Header types count up from here, so the third header is MIN_VALUE + 2; footers start at
     * MIN_VALUE / 2, which is 2^30 higher, so the two ranges cannot meet.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private View emptyView;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Null clears the list; otherwise a new wrapper is made on each call, and it reads the
        // same header and footer lists.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        updateEmptyView();
    }

    public void addHeaderView(View v) {
        headers.add(v);
        // Before setAdapter there is nothing to notify, because the wrapper counts the lists only
        // when it is asked.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View v) {
        footers.add(v);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public View findHeaderViewById(int id) {
        return findIn(headers, id);
    }

    public View findFooterViewById(int id) {
        return findIn(footers, id);
    }

    /**
     * Searches each view's own tree in the order the views were added and returns the first match,
     * so with duplicate ids the earliest view wins; returns null when nothing matches.
     */
    private static View findIn(List<View> views, int id) {
        for (View v : views) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Position of the first child shown, headers included, or NO_POSITION when none is.
     */
    public int getFirstVisiblePosition() {
        // The adapter position counts headers, so with two headers and the first item at the top
        // this returns 2.
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(0));
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) return;
        // Counts only the wrapped adapter, so a list that has headers but no items still counts as
        // empty.
        boolean empty = wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The whole list goes GONE while empty, so its headers and footers are hidden as well.
        setVisibility(empty ? GONE : VISIBLE);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    updateEmptyView();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Shifted by the header count, so with 2 headers inner item 0 is row 2; a
                    // change or a move leaves the item count as it was, so neither refreshes the
                    // empty view.
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                    updateEmptyView();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                    updateEmptyView();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int items = inner.getItemCount();
            if (position < headers.size()) return TYPE_HEADER + position;
            // Example: with 2 headers and 5 items, position 8 is footer index 8 - 2 - 5 = 1, so
            // its type is TYPE_FOOTER + 1.
            if (position >= headers.size() + items) return TYPE_FOOTER + position - headers.size() - items;
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                // The view type alone locates the header view, and the holder wraps that same view
                // instance.
                return new ViewHolder(headers.get(viewType - TYPE_HEADER)) {};
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return new ViewHolder(footers.get(viewType - TYPE_FOOTER)) {};
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - headers.size();
            // Header and footer holders are left alone; only item rows reach the wrapped adapter,
            // and they get the unshifted position.
            if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
        }
    }
}
