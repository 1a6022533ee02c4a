package lib.av.call;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import lib.ys.util.ScreenUtils;

/**
 * One screen of a call, made from its layout and the call's arguments; its views are looked up and
 * filled when it first comes on a window, so that its owner may set it up before. It handles the
 * clicks of the views it names.
 */
public abstract class CallScreen extends FrameLayout implements View.OnClickListener {

    private boolean bound;

    public CallScreen(Context context, Bundle... args) {
        super(context);
        // Read before inflation, so getContentViewId and the fields it needs may depend on the
        // arguments.
        readArguments(args);
        inflate(context, getContentViewId(), this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bound once: detaching and attaching again, as when the view moves to another window,
        // does not look the views up or fill them again.
        if (!bound) {
            bound = true;
            // Views come first, since bindData fills them.
            initViews();
            bindData();
        }
    }

    protected void readArguments(Bundle... args) {
    }

    protected abstract int getContentViewId();

    protected abstract void initViews();

    protected abstract void bindData();

    protected View findView(int id) {
        return findViewById(id);
    }

    protected void setOnClickListener(int id) {
        // Throws NullPointerException when the layout has no view with this id.
        findViewById(id).setOnClickListener(this);
    }

    protected int dpToPx(float dp) {
        return ScreenUtils.dpToPx(dp, getContext());
    }

    @Override
    public void onClick(View v) {
    }
}
