package lib.ys.view.scrollableLayout;

import android.view.View;

/**
 * Tells a ScrollableLayout whether its current scrolling child is at its top.
 */
public class ScrollableHelper {

    public interface ScrollableChild {
        View getScrollableView();
    }

    private ScrollableChild child;

    public void setScrollableChild(ScrollableChild child) {
        this.child = child;
    }

    public boolean isTop() {
        View v = child == null ? null : child.getScrollableView();
        // With no child or no scrolling view, the layout counts as at the top.
        return v == null || !v.canScrollVertically(-1);
    }
}
