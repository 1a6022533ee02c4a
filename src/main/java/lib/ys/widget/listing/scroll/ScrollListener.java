package lib.ys.widget.listing.scroll;

import android.widget.AbsListView;

/**
 * Scroll events of a list widget.
 */
public interface ScrollListener extends AbsListView.OnScrollListener {
}
