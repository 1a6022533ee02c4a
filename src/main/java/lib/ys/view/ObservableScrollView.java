/*
 * ScrollView that forwards each scroll position change, after the default handling, to a single
 * optional listener. Setting a new listener replaces the old one, and null removes it.
 */
package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes to one listener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Receives the new and old horizontal and vertical scroll offsets, in that order, as
     * ScrollView reports them.
     */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set before.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(l, t, oldl, oldt);
    }
}
