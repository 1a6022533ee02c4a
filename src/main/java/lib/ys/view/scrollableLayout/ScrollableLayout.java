/*
 * Measures itself taller by the first child's height, then hides that child by scrolling its own
 * content, with scroll Y kept between 0 and the header height. It takes over a vertical drag past
 * touch slop in two cases. One is the finger moving up while the header is not fully gone. The
 * other is the finger moving down while part of the header is hidden and the helper reports the
 * scrolling child at its top. Otherwise the drag stays with the children. Once the drag is taken
 * over, each move scrolls by the distance the finger travelled.
 */
package lib.ys.view.scrollableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child, the header, scrolls away before the scrolling child below
 * it does, and comes back once that child is at its top.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    /**
     * Header height from the last measure pass, and the largest allowed scroll Y.
     */
    private int maxY;
    private float downY, lastY;
    private boolean dragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            // UNSPECIFIED lets the header take its full height, however tall the layout is.
            measureChild(getChildAt(0), widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxY = getChildAt(0).getMeasuredHeight();
        }
        // Taller by the header, so the rest fills the screen once the header is scrolled away.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop test covers the whole drag so far.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && ((dy < 0 && getScrollY() < maxY)
                        || (dy > 0 && getScrollY() > 0 && helper.isTop()))) {
                    dragging = true;
                    // lastY restarts here, so the first scroll step does not include the distance
                    // spent crossing the slop.
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving up gives a positive step that scrolls the content up; for example,
            // lastY 500 and y 480 scroll by 20.
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including those from scrollBy, is clamped here, so the header never
        // over-scrolls either way.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }
}
