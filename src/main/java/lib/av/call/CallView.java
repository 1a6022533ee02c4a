package lib.av.call;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import lib.av.R;
import lib.ys.layout.ViewScaler;
import lib.ys.util.ScreenUtils;

/**
 * A call's whole view: the local preview and the streams under the call's screens, of which one
 * shows at a time. Made from the call's arguments, which each screen gets too.
 */
public abstract class CallView extends FrameLayout {

    protected Bundle[] args;
    private FrameLayout items;
    /**
     * Stays -1 until setCurrentItem first runs.
     */
    private int current = -1;

    public CallView(Context context, Bundle... args) {
        super(context);
        // Order matters: arguments, then the layout and views, then the session. Subclass
        // overrides run from this constructor, before the subclass's own field initializers, which
        // then overwrite what those overrides set.
        readArguments(args);
        inflate(context, R.layout.layout_call_av, this);
        initViews();
        startSession();
    }

    protected void readArguments(Bundle... args) {
        this.args = args;
    }

    protected void initViews() {
        items = (FrameLayout) findView(R.id.call_layout_items_av);
    }

    protected void startSession() {
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void fit(View v) {
        ViewScaler.scaleView(v);
    }

    protected int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp, getContext());
    }

    /**
     * Adds a screen after the others, hidden until it is the current one.
     */
    protected void addItem(View item) {
        item.setVisibility(GONE);
        items.addView(item);
    }

    public void setCurrentItem(int index) {
        // An index out of range hides every screen and is still stored as current.
        current = index;
        for (int i = 0; i < items.getChildCount(); i++) {
            items.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    public int getCurrentItem() {
        return current;
    }
}
