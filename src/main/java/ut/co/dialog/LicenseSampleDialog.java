/*
 * A dialog with no title override that shows the license sample layout and binds a click on its
 * confirm button; onClick is not overridden here.
 */
package ut.co.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import lib.ut.dialog.BaseDialog;

import yt.co.app.R;

public class LicenseSampleDialog extends BaseDialog {
    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        super.setViews();
        bindClick(R.id.dialog_license_sample_confirm);
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.dialog_license_sample;
    }

    public LicenseSampleDialog(@NonNull Context context) {
        super(context);
    }
}
