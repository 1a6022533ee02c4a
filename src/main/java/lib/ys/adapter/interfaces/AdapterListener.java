package lib.ys.adapter.interfaces;

import android.view.View;

/**
 * Told of clicks on the item views an adapter registers with setClickPosition.
 */
public interface AdapterListener {
    void onItemClick(int position, View v);
}
