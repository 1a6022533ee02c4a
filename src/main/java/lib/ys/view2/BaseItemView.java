/*
 * A frame view that sets its layout params in its constructor from createLayoutParams, which gives
 * wrap-content in both directions unless a subclass overrides it; subclasses supply the task that
 * execute runs.
 */
package lib.ys.view2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.ys.dialog.DialogEx;

/**
 * 可执行的视图项, 布局参数由 {@link #createLayoutParams()} 给出
 */
public abstract class BaseItemView extends FrameLayout {

    /**
     * 同 {@link DialogEx.OnDialogClick}
     */
    public interface OnDialogClick extends DialogEx.OnDialogClick {
    }

    public BaseItemView(Context context) {
        super(context);
        // This call runs from the constructor, so an override runs before the subclass's own
        // fields are initialised.
        setLayoutParams(createLayoutParams());
    }

    protected ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 执行该项的任务
     */
    public abstract void execute();
}
