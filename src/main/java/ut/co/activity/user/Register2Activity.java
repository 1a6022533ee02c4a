/*
 * Second sign-up step, which collects the business licence number and one licence photo. On next,
 * the photo is uploaded first, and the returned URL is sent with the number as step 2. The reply
 * is parsed as a profile, merged into the shared profile, and followed by navigation. Skip
 * navigates without sending anything and marks step 2 as skipped in UserPrefs, while a successful
 * submit clears that mark. A sample dialog illustrates the photo, and a footer link opens the
 * contact page.
 */
package ut.co.activity.user;

import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.base.user.BizLicenseBaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.response.ApiResult;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.ImageUploader;
import lib.ys.form.FormItemEx;
import lib.ys.layout.DimensionScaler;

import ut.co.App;
import ut.co.activity.MainCalcActivity;
import ut.co.dialog.LicenseSampleDialog;

import yt.co.app.R;

/**
 * 注册步骤2(完善企业资料)
 */

public class Register2Activity extends BizLicenseBaseActivity {


    @Override
    public void initTitle() {
        findTextView(R.string.title_company_aic_info);
        injectViews();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        bindClick(R.id.edit_footer_skip_tv);
        bindClick(R.id.aic_content_footer_tv);
    }

    @Override
    protected void setupForm() {
        super.setupForm();
        //企业执照号码
        FormItem bizLicenseItem = find(0);
        // Item 0 is the licence number; input is capped at 30 characters, and submitCompany reads
        // its value again.
        bizLicenseItem.setAttribute(FormItemEx.Attribute.limit, 30);

        if (App.isDebug()) {
            // Debug builds prefill a fixed number as both value and text, then pass the item to
            // resumeItems.
            bizLicenseItem.setValueText("91000000MA00000000", "91000000MA00000000");
            resumeItems(bizLicenseItem);
        }


        //企业执照照片
        int gap = DimensionScaler.resToPx(R.dimen.gap_vertical);
        // A full-width item with a top gap separates the number from the photo section.
        addItem(createFormItem(10).setWidth(-1).setMarginTop(gap));
        //添加照片
        // Editable (mode 1); the upload check asks for at least one photo.
        addItem(createFormItem(53)
                .setNameRes(R.string.biz_license)
                .setMode(1)
                .setMaxCount(1)
                .setKey(4)
                .setActionListener(this)
                .setHint(getString(R.string.add_license_photo))
        );

        addItem(createFormItem(10));
    }


    /**
     * 完善快计商公司的信息
     */
    private void submitCompany(String licenseCode, String picUrl) {
        // Sends only the licence code, the photo URL and step 2, under request code 0.
        postEvent(0, ApiRequests.RegisterStepBuilder.create()
                .setRegistCode(licenseCode)
                .setRegUrl(picUrl)
                .setStep(2)
                .build());
    }

    @Override
    protected void onItemEvent(View view, int position, Object data) {
        // Only the sample link inside the photo item reacts, opening a dialog with an example
        // licence photo.
        if (view.getId() == R.id.layout_pics_tv_sample) {
            LicenseSampleDialog dialog = new LicenseSampleDialog(this);
            dialog.setTitle(R.string.license_photo_sample);
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.aic_content_footer_tv) {
            openPage(ContactUsActivity.class);

        } else if (id == R.id.edit_footer_skip_tv) {//skip
            // Skip picks the next screen from the step 3 flag: Register3Activity when it is set,
            // the main screen otherwise. Step 2 is then recorded as skipped.
            if (UserPrefs.getInstance().isStep3Ignored()) {
                openPage(Register3Activity.class);
            } else {
                openPage(MainCalcActivity.class);
            }
            UserPrefs.getInstance().setStepIgnored(2);
        } else if (isValid()) {//next
            refresh(0);
            //bind
            final FormItem sigleItem = find(4);
            // Uploads the photos held by the key 4 item. On success only the first URL is sent,
            // which fits the max count of one. An upload failure is reported as a request error
            // with code 0.
            bindItems((ArrayList) sigleItem.getAttribute(FormItemEx.Attribute.data), new ImageUploader.UploadCallback() {
                @Override
                public void onSuccess(String[] remoteUrls, String bitmapKey) {
                    //提交更新企业信息
                    //upload data
                    submitCompany(getItemValue(0), remoteUrls[0]);
                }

                @Override
                public void onFailure(String message) {
                    onRequestError(0, new BaseError(message));
                }
            });


        }
    }

    @Override
    public Object parseResponse(int requestCode, HttpResponse response) throws Exception {
        // Every reply, whatever its code, is parsed as a profile.
        return ResponseParser.parseProfile(response.getContent());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        final ApiResult resp = (ApiResult) result;
        if (resp.isSuccess()) {
            // Loading is hidden only in the success branch.
            this.hideLoading();
            final Profile profile = (Profile) resp.getData();
            Profile.getInstance().mergeFrom(profile);
            // After a successful submit, the same step 3 flag chooses the next screen as on skip,
            // and the step 2 skip mark is then cleared.
            if (UserPrefs.getInstance().isStep3Ignored()) {
                openPage(Register3Activity.class);
            } else {
                openPage(MainCalcActivity.class);
            }
            //重置跳过第2步
            UserPrefs.getInstance().putValue("KStepIgnore_2", false);
        } else {
            onRequestError(requestCode, new BaseError(resp.getMessage()));
        }
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            // Event 5 closes this step.
            case 5:
                finish();
                break;
        }
    }

    /**
     * 指定底部布局
     */
    @Override
    @Nullable
    public int getContentFooterViewId() {
        return R.layout.layout_aic_content_footer;
    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_edit_footer_skip);
    }

}
