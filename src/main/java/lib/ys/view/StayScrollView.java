package lib.ys.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Scroll view that stays where the user scrolled it when a child takes focus or changes size,
 * instead of jumping to bring that child into view.
 */
public class StayScrollView extends ObservableScrollView {

    public StayScrollView(Context context) {
        super(context);
    }

    public StayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // ScrollView asks here how far to scroll to show a focused or resized child; 0 keeps the
        // position.
        return 0;
    }
}
