/*
 * Message dialog with one footer button inside the BaseDialog frame, with settable message and
 * button texts. Its onClick does not check which view was clicked. Both the footer button and the
 * close button bound by the base class therefore dismiss the dialog and then call notifyResult.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;

public final class FooterDialog extends BaseDialog {

    private TextView contentView;
    private TextView footerView;

    public FooterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getCustomLayoutId() {
        return AppResources.Layout.dialog_sample;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
        contentView = (TextView) findViewById(AppResources.Id.dialog_sample_tv_content);
        footerView = (TextView) findViewById(AppResources.Id.btn_footer_tv);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        bindClick(AppResources.Id.btn_footer_tv);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the result is reported.
        dismiss();
        notifyResult();
    }

    public void setContentText(@StringRes int resId) {
        contentView.setText(resId);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    /**
     * Like setContentText, this needs initViews to have run so that footerView is set.
     */
    public void setFooterText(@StringRes int resId) {
        footerView.setText(resId);
    }

    public void setFooterText(CharSequence text) {
        footerView.setText(text);
    }
}
