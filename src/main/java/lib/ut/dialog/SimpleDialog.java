/*
 * Message-only dialog in the BaseDialog frame. It binds no clicks of its own, so the close button
 * bound in the base setupViews is the only view this code binds to onClick. Clicking it dismisses
 * the dialog and then calls notifyResult.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;

public final class SimpleDialog extends BaseDialog {

    private TextView contentView;

    public SimpleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getCustomLayoutId() {
        return AppResources.Layout.dialog_sample_2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = (TextView) findViewById(AppResources.Id.dialog_sample_tv_content);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        notifyResult();
    }

    /**
     * Needs initViews to have run, since contentView is assigned there.
     */
    public void setContentText(@StringRes int resId) {
        contentView.setText(resId);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }
}
