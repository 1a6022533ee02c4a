/*
 * Adds one result listener to Dialog; the three setters all store into the same field, so the last
 * call wins, and notifyResult hands the given values to it.
 */
package lib.ys.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.app.Dialog;

/**
 * 可回报点击结果的对话框
 */
public abstract class DialogEx extends Dialog {

    public interface OnDialogClick {
        void onDialogClick(Object... params);
    }

    private OnDialogClick listener;

    public DialogEx(@NonNull Context context) {
        super(context);
    }

    public void setOnDialogClickListener(OnDialogClick l) {
        listener = l;
    }

    public void setDialogClickListener(OnDialogClick l) {
        setOnDialogClickListener(l);
    }

    public void setOnDialogClick(OnDialogClick l) {
        setOnDialogClickListener(l);
    }

    /**
     * 把结果交给 {@link OnDialogClick}
     */
    protected void notifyResult(Object... params) {
        // Without a listener the result is dropped silently.
        if (listener != null) {
            listener.onDialogClick(params);
        }
    }

    public void showDialog() {
        show();
    }
}
