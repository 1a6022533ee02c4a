/*
 * Two-button confirmation dialog inside the BaseDialog frame, with settable message, cancel and
 * confirm texts. Every bound click dismisses it, and only the confirm button calls notifyResult
 * first. The close button that the base class binds reaches the same onClick and acts like cancel.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;

public final class CustomDialog extends BaseDialog {

    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getCustomLayoutId() {
        return AppResources.Layout.dialog_sample_custom;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // super.initViews must come first because it inflates the custom layout that holds these
        // three views.
        super.initViews();
        contentView = (TextView) findViewById(AppResources.Id.dialog_sample_tv_content);
        cancelButton = (TextView) findViewById(AppResources.Id.dialog_cancel);
        confirmButton = (TextView) findViewById(AppResources.Id.dialog_confirm);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindClick(cancelButton);
        bindClick(confirmButton);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (AppResources.Id.dialog_cancel == id) {
            // do nothing
        } else if (AppResources.Id.dialog_confirm == id) {
            // For the confirm button only, notifyResult runs before dismiss; cancel and close fall
            // through to dismiss alone.
            notifyResult();
        }
        dismiss();
    }

    /**
     * These setters need initViews to have run, since the text views are assigned there.
     */
    public void setContentText(@StringRes int resId) {
        contentView.setText(resId);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public void setCancelText(@StringRes int resId) {
        cancelButton.setText(resId);
    }

    public void setConfirmText(@StringRes int resId) {
        confirmButton.setText(resId);
    }
}
