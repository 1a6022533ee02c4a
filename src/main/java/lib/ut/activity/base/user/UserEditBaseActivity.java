/*
 * Shared base for the registration and password-reset screens on one layout: it binds every field
 * and button, routes their clicks to the subclass's onClick, caps mobile, password and manager id
 * at 20 characters, and tracks the chosen country. It sends the SMS captcha request and handles
 * its reply: on success the server-given duration sets the countdown length before onCaptchaSent
 * runs, code 80001 shows the message and then opens a login screen by intent action, and other
 * failures go to onNetworkError. getCountryCode() feeds both validateCountry() and the subclasses'
 * requests.
 */
package lib.ut.activity.base.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.BaseApp;
import lib.ut.R;
import lib.app.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Captcha;
import lib.ut.model.group.Child;
import lib.ut.util.UiUtils;
import lib.ys.Logger;
import lib.ys.decor.DecorLayout;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.layout2.ViewUtils;
import lib.ys.view.CaptchaView;

/**
 * 新增或修改用户的 Activity. 供 {@link RegisterBaseActivity} {@link FindPwdActivity} 继承.
 */
public abstract class UserEditBaseActivity extends BaseActivity {
    /**
     * Protected views assigned in findViews; subclasses may read them only from setViews onward.
     */
    protected EditText mobileInput;
    protected EditText captchaInput;
    protected EditText passwordInput;
    protected EditText userNameInput;
    protected EditText managerIdInput;

    protected TextView submitButton;
    protected TextView purpleButton;
    protected TextView contactUsButton;
    protected CheckBox agreeCheckBox;
    protected View agreeLayout;

    protected TextView countryText;
    /**
     * Default id "86" until the country picker returns a choice.
     */
    protected Child selectedCountry;
    protected CaptchaView captchaView;

    protected TextView cannotReceiveCaptchaText;
    protected View cannotReceiveCaptchaLayout;
    protected CheckBox cannotReceiveCaptchaCheckBox;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initData() {
        selectedCountry = new Child();
        selectedCountry.put(Child.ChildField.id, "86");
    }

    @Override
    public void initNavBar() {
        // Light back button on a fully transparent bar with no divider.
        UiUtils.setLightBackButton(getNavBar(), this);
        getNavBar().setBackgroundColor(Color.TRANSPARENT);
        getNavBar().setDividerColor(Color.TRANSPARENT);
    }

    @Override
    protected DecorLayout.Position getDecorPosition() {
        return DecorLayout.Position.above;
    }

    @Override
    public void findViews() {
        mobileInput = (EditText) findView(R.id.user_edit_et_mobile);
        captchaInput = (EditText) findView(R.id.user_edit_et_captcha);
        passwordInput = (EditText) findView(R.id.user_edit_et_pwd);
        userNameInput = (EditText) findView(R.id.user_edit_et_user_name);
        managerIdInput = (EditText) findView(R.id.user_edit_et_mgr_id);
        submitButton = (TextView) findView(R.id.user_edit_tv_btn);
        purpleButton = (TextView) findView(R.id.user_edit_tv_btn_purple);
        contactUsButton = (TextView) findView(R.id.user_edit_tv_btn_contact_us);
        agreeCheckBox = (CheckBox) findView(R.id.user_edit_cb_agree);
        agreeLayout = findView(R.id.user_edit_layout_agree);
        countryText = (TextView) findView(R.id.user_edit_tv_select_country);
        captchaView = (CaptchaView) findView(R.id.user_edit_tv_send_captcha);
        cannotReceiveCaptchaText = (TextView) findView(R.id.user_edit_tv_can_not_receive_captcha_co);
        cannotReceiveCaptchaLayout = findView(R.id.user_edit_layout_can_not_receive_captcha_biz);
        cannotReceiveCaptchaCheckBox = (CheckBox) findView(R.id.user_edit_cb_can_not_receive_captcha);
    }

    @Override
    public void setViews() {
        // Every listener here is this activity, so all clicks reach the subclass's onClick; the
        // purple button is left to subclasses.
        setOnClickListener(submitButton);
        setOnClickListener(R.id.user_edit_tv_send_captcha);
        setOnClickListener(R.id.user_edit_tv_agree);
        setOnClickListener(countryText);
        setOnClickListener(cannotReceiveCaptchaText);
        setOnClickListener(contactUsButton);
        cannotReceiveCaptchaText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        captchaView.setResendText(R.string.resend);
        // Starts hidden; RegisterBaseActivity reveals it or its layout after the captcha delay.
        goneView(cannotReceiveCaptchaText);

        // 限制输入字符串长度
        ViewUtils.setMaxLength(mobileInput, 20);
        ViewUtils.setMaxLength(passwordInput, 20);
        ViewUtils.setMaxLength(managerIdInput, 20);
    }

    /**
     * Callers pass "" or "1" as deviceId.
     */
    protected void requestCaptcha(String countryCode, String mobile, @Nullable String deviceId) {
        refresh(0);
        exeNetworkReq(UserRequestCodes.REQUEST_CAPTCHA, ApiRequests.sendSmsRequest(countryCode, mobile, deviceId));
    }

    protected abstract void onCaptchaSent();

    @Override
    public Object onNetworkResponse(int what, HttpResponse response) throws Exception {
        // Logs the raw body for every code before parsing.
        Logger.d(TAG, "onNetworkResponse() text = " + response.getContent());
        switch (what) {
            case UserRequestCodes.REQUEST_CAPTCHA:
                return ResponseParser.parseList(response.getContent(), Captcha.class);

            default:
                return super.onNetworkResponse(what, response);
        }
    }

    @Override
    public void onNetworkSuccess(int what, Object resultObj) {
        switch (what) {
            case UserRequestCodes.REQUEST_CAPTCHA:
                ListResponse<Captcha> response = (ListResponse<Captcha>) resultObj;
                if (response.isSuccess()) {
                    stopRefresh();
                    // The max count is set before onCaptchaSent starts the countdown; e.g. a
                    // duration of 60 makes a 60-step countdown.
                    int duration = response.getData().getInt(Captcha.CaptchaField.duration);
                    captchaView.setMaxCount(duration);
                    onCaptchaSent();
                } else if (response.getCode() == 80001) {
                    stopRefresh();
                    ToastUtils.show("" + response.getMessage(), Toast.LENGTH_LONG);
                    //延迟两秒，进入登录界面。
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Sleeps two seconds on the thread running this runnable before
                                // the login intent starts; an interrupt just cuts the wait short.
                                Thread.currentThread().sleep(2000);
                            } catch (Exception ignored) {
                            }
                            Intent i = new Intent();
                            // "provider" opens the biz login action; every other type opens the co
                            // login action.
                            if (BaseApp.getUserType().equals("provider")) {
                                i.setAction("ut.biz.app.login_action");
                            } else {
                                i.setAction("ut.co.app.login_action");
                            }
                            startActivity(i);
                        }
                    });
                } else {
                    onNetworkError(what, new BaseError(response.getMessage()));
                }
                break;

            default:
                // Other codes are ignored here, with no super call.
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any request code is accepted on RESULT_OK; the text shows the country's code field,
            // while getCountryCode() sends its id field.
            selectedCountry = (Child) data.getSerializableExtra("selector_result");
            countryText.setText("+" + selectedCountry.getString(Child.ChildField.code));
        }
    }

    protected String getCountryCode() {
        // Provider builds send the chosen country's id, or "" when none is chosen; all other types
        // send a fixed "86", e.g. a customer sends "86" whatever is picked.
        return BaseApp.getUserType().equals("provider") ?
                selectedCountry == null ? "" : selectedCountry.getString(Child.ChildField.id) : "86";
    }

    protected boolean validateCountry() {
        // An empty code shows the select-country hint and returns false, stopping the caller's
        // validation chain.
        if (StringUtils.isEmpty(getCountryCode())) {
            showToast(R.string.hint_select_country);
            return false;
        }
        return true;
    }

    protected String getText(EditText editText) {
        return editText.getText().toString();
    }

    protected void hideCountryRow() {
        // Only the country text view is hidden; getCountryCode() is unchanged.
        goneView(countryText);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
