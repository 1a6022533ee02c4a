/*
 * After the list draws its rows, dispatchDraw draws the header view of the group that owns the
 * first visible row on top, at the top padding. When the next group's header row reaches it, the
 * floating header shifts up so that it is pushed off. The floating view is handed back to the
 * adapter for reuse while the group stays the same, and a fresh one is requested when the group
 * changes.
 */
package lib.ys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list that keeps the group of its top row floating over the list, pushed up by the
 * next group as it arrives.
 */
public class FloatingGroupListView extends ExpandableListView {

    private View floatingView;
    private int floatingGroup = -1;

    public FloatingGroupListView(Context context) {
        super(context);
    }

    public FloatingGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) return;
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) return;
        floatingView = adapter.getGroupView(group, isGroupExpanded(group), group == floatingGroup ? floatingView : null, this);
        floatingGroup = group;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured at the list's inner width exactly and with unbounded height, so the header
        // takes its natural height.
        floatingView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = floatingView.getMeasuredHeight();
        floatingView.layout(0, 0, width, height);
        int top = getPaddingTop();
        View next = group + 1 < adapter.getGroupCount()
                ? getChildAt(getFlatListPosition(getPackedPositionForGroup(group + 1)) - first) : null;
        // Example: with a height of 40, a top padding of 0 and the next header's top at 25, top
        // becomes -15, so 15 px of the floating header slide above the list.
        if (next != null && next.getTop() < top + height) {
            top = next.getTop() - height;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        floatingView.draw(canvas);
        canvas.restore();
    }
}
