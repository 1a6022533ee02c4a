package lib.ys.adapter.listener;

import android.view.View;

/**
 * Told of clicks on the group views an expandable adapter registers.
 */
public interface ExpandableGroupListener {
    /**
     * The position is the one captured when the view was bound.
     */
    void onGroupClick(int groupPosition, View v);
}
