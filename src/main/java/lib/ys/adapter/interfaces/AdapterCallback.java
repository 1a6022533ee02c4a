package lib.ys.adapter.interfaces;

import android.view.View;

/**
 * Told by a recycler adapter of clicks on its item views, with the position in the recycler
 * (headers included).
 */
public interface AdapterCallback {
    /**
     * position comes from getAdapterPosition and can be -1 while the item is being removed.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
