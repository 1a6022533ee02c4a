/*
 * Sends each pull to the SRListener; the refresh runs only when a listener is set and its
 * canRefresh returns true, and otherwise the spinner the pull started is put away at once. Callers
 * end a refresh with finishRefresh.
 */
package lib.ys.view.swipeRefresh.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import lib.ys.view.swipeRefresh.listener.SRListener;

/**
 * Pull-to-refresh layout around one scrolling child; a pull refreshes only while the listener
 * allows it.
 */
public class BaseSRLayout extends SwipeRefreshLayout {

    private SRListener listener;

    public BaseSRLayout(Context context) {
        this(context, null);
    }

    public BaseSRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null && listener.canRefresh()) {
                    listener.onRefresh();
                } else {
                    // Without this, the spinner would stay up after a pull that nobody handles.
                    setRefreshing(false);
                }
            }
        });
    }

    public void setSRListener(SRListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
