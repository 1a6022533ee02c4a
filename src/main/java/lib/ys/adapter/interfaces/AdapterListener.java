package lib.ys.adapter.interfaces;

import android.view.View;

/**
 * Told of clicks on the item views an adapter registers with setClickPosition. The adapter calls
 * onItemClick; listeners may take the click under any of the other names.
 */
public interface AdapterListener {
    /**
     * All three hooks run for every click, in this order. Override only one, or the click is
     * handled twice.
     */
    default void onItemClick(int position, View v) {
        onAdapterClick(position, v);
        onViewClick(position, v);
        onChildClick(position, v);
    }

    default void onAdapterClick(int position, View v) {
    }

    default void onViewClick(int position, View v) {
    }

    default void onChildClick(int position, View v) {
    }
}
