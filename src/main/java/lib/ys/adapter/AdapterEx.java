package lib.ys.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.AppContext;

/**
 * Pager adapter over a list of items, each with an indicator image. A circular adapter of more than
 * one item pages without end, its positions wrapping round the items.
 */
public abstract class AdapterEx<T, VH extends ItemGroup> extends PagerAdapter {

    /**
     * Circular paging multiplies the item count by this, so swiping practically never reaches an
     * end. For example, 3 items give 30000 pager positions.
     */
    private static final int CIRCULAR_COUNT = 10000;

    private List<T> items;

    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return items.get(toRealPosition(position));
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    public int toRealPosition(int position) {
        // Maps a pager position to an item index. With 3 items, position 7 gives 1. With no items
        // it gives 0.
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    @Override
    public int getCount() {
        // A single item never loops, even when circular.
        return isCircular() && getRealCount() > 1 ? getRealCount() * CIRCULAR_COUNT : getRealCount();
    }

    public boolean isCircular() {
        return false;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public abstract int getIndicatorRes(int position);
}
