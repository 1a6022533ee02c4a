/*
 * Form base that builds three items from codes 23, 41 and 23: the first two carry the license
 * title, the middle one also takes value 0 and is enabled, and the last is the add-photo row. A
 * footer button is inflated and wired to this activity's click handling.
 */
package lib.ut.activity.base.user;

import android.support.annotation.StringRes;
import android.view.View;

import lib.ut.R;
import lib.app.activity.base.FormActivity;

/**
 * 工商执照列表.
 */
public abstract class BizLicenseBaseActivity extends FormActivity {

    @Override
    protected void setupForm() {
        // 0
        getFormItem(createFormItem(23)
                .name(getLicenseTitleRes()));
        // 1
        getFormItem(createFormItem(41)
                .name(getLicenseTitleRes())
                .val(Integer.valueOf(0))
                .enable(true));
        // 2
        getFormItem(createFormItem(23)
                .name(R.string.add_license_photo));
    }

    @Override
    public void setViews() {
        super.setViews();
        setOnClickListener(R.id.btn_footer_tv);
    }

    /**
     * Both title items read this, so an override renames them together.
     */
    @StringRes
    protected int getLicenseTitleRes() {
        return R.string.biz_license;
    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_btn_footer);
    }
}
