package lib.ys.adapter.listener;

import android.view.View;

/**
 * Told of clicks on the child views an expandable adapter registers.
 */
public interface ExpandableChildListener {
    /**
     * Positions are the ones captured when the view was bound.
     */
    void onChildClick(int groupPosition, int childPosition, View v);
}
