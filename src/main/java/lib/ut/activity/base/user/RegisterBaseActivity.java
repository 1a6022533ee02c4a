/*
 * Registration screen on the shared user-edit layout whose look depends on BaseApp's user type:
 * "customer" shows the manager id field, hides the country row and labels submit as next step,
 * while other types show a second, purple button. Sending a captcha also schedules a message two
 * minutes later that reveals the "cannot receive captcha" control for the current type. Submit
 * checks country, mobile, captcha (skipped when that box is ticked), password, user name and
 * agreement, then sends a registration request with a numeric user type. On success the profile is
 * merged, a long toast shows, and onRegisterSuccess runs before finish.
 */
package lib.ut.activity.base.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.BaseApp;
import lib.ut.R;
import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.util.InputValidator;
import lib.ys.util.ParseUtil;
import lib.ys.util.ToastUtils;

public abstract class RegisterBaseActivity extends UserEditBaseActivity {
    /**
     * Set on submit: 100 for customer, 200 for the main button, 300 for the purple one; 0 until a
     * submit sets it, and exposed through getUserType().
     */
    private int userType;
    private Handler resendHandler;

    @Override
    public void initData() {
        super.initData();
        // 倒计时结束后显示即使无法接收验证码，也请注册
        resendHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Customers get the text link and other types the layout, each null-checked before
                // showing.
                if (BaseApp.getUserType().equals("customer")) {
                    if (cannotReceiveCaptchaText != null) {
                        showView(cannotReceiveCaptchaText);
                    }
                } else {
                    if (cannotReceiveCaptchaLayout != null) {
                        showView(cannotReceiveCaptchaLayout);
                    }
                }
            }
        };
    }

    @Override
    public void setViews() {
        super.setViews();
        applyRole(BaseApp.getUserType());
    }

    private void applyRole(String type) {
        //不同角色注册界面按钮显示不同
        if (type.equals("customer")) {
            showView(managerIdInput);
            goneView(purpleButton);
            submitButton.setText(R.string.next_step);
            hideCountryRow();
        } else {
            goneView(managerIdInput);
            showView(purpleButton);
            submitButton.setText(R.string.register_biz);
            // The purple button is wired to clicks only for non-customer types; the parent never
            // registers it.
            setOnClickListener(purpleButton);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String mobile = getText(mobileInput);
        if (id == R.id.user_edit_tv_send_captcha) {
            if (validateCountry() && InputValidator.isPhoneValid(mobile, false)) {
                //延时后显示即使无法接收验证码，也请注册
                resendHandler.sendEmptyMessageDelayed(1, ParseUtil.secondsToMillis(120));
                // Sends device id "1", where the password-reset screen sends an empty string.
                requestCaptcha(getCountryCode(), mobile, "1");
            }
        } else if (id == R.id.user_edit_tv_select_country) {
            startActivityForResult(SelectableListActivity.createIntent(
                    GlConfig.getInstance().getContinents(), 0, R.string.title_country_select), 0);
        } else if (id == R.id.user_edit_tv_agree) {
            WebViewActivity.start(this, null, "https://u.example/useragreement.html");
        } else if (id == R.id.user_edit_tv_can_not_receive_captcha_co) {
            // Registers without checking the captcha and always passes code "1"; the captcha text
            // is sent as typed.
            if (validateCountry() && InputValidator.isPhoneValid(mobile, false)) {
                String captcha = getText(captchaInput);
                String password = getText(passwordInput);
                if (InputValidator.isPasswordValid(password)) {
                    String userName = getText(userNameInput);
                    if (InputValidator.isUserNameValid(userName)) {
                        if (!agreeCheckBox.isChecked()) {
                            showToast(R.string.toast_agree_ut_agreement);
                        } else {
                            if (BaseApp.getUserType().equals("customer")) {
                                userType = 100;
                            } else {
                                if (id == R.id.user_edit_tv_btn) {
                                    userType = 200;
                                } else if (id == R.id.user_edit_tv_btn_purple) {
                                    userType = 300;
                                }
                            }
                            submitRegistration(mobile, captcha, password, userName, getText(managerIdInput), userType, "1");
                        }
                    }
                }
            }
        } else if (id == R.id.user_edit_tv_btn_contact_us) {
            startActivity(new Intent(this, ContactUsActivity.class));
        } else {
            if (validateCountry() && InputValidator.isPhoneValid(mobile, false)) {
                String captcha = getText(captchaInput);
                //如果勾选了无法接收验证码，则忽略验证码验证
                if (cannotReceiveCaptchaCheckBox.isChecked() || InputValidator.isCaptchaValid(captcha)) {
                    String password = getText(passwordInput);
                    if (InputValidator.isPasswordValid(password)) {
                        String userName = getText(userNameInput);
                        if (InputValidator.isUserNameValid(userName)) {
                            if (!agreeCheckBox.isChecked()) {
                                showToast(R.string.toast_agree_ut_agreement);
                            } else {
                                if (BaseApp.getUserType().equals("customer")) {
                                    userType = 100;
                                } else {
                                    if (id == R.id.user_edit_tv_btn) {
                                        userType = 200;
                                    } else if (id == R.id.user_edit_tv_btn_purple) {
                                        userType = 300;
                                    }
                                }
                                submitRegistration(mobile, captcha, password, userName, getText(managerIdInput), userType, cannotReceiveCaptchaCheckBox.isChecked() ? "1" : null);
                            }
                        }
                    }
                }
            }
        }
    }

    protected int getUserType() {
        return userType;
    }

    private void submitRegistration(String mobile, String captcha, String password, String userName, @Nullable String managerId, int userType, String code) {
        // Shows the refresh indicator before sending; the country code comes from getCountryCode()
        // and managerId may be empty or null.
        refresh(0);
        exeNetworkReq(UserRequestCodes.REQUEST_REGISTER, ApiRequests.registerRequest(getCountryCode(), mobile, captcha, password, userName, managerId, userType, code));
    }

    @Override
    public Object onNetworkResponse(int what, HttpResponse response) throws Exception {
        switch (what) {
            case UserRequestCodes.REQUEST_REGISTER:
                return ResponseParser.parseProfile(response.getContent());

            default:
                return super.onNetworkResponse(what, response);
        }
    }

    @Override
    public void onNetworkSuccess(int what, Object resultObj) {
        // The parent runs first for every code, so captcha replies are handled there; for
        // REQUEST_REGISTER the parent's default branch does nothing.
        super.onNetworkSuccess(what, resultObj);
        switch (what) {
            case UserRequestCodes.REQUEST_REGISTER:
                ListResponse<Profile> response = (ListResponse<Profile>) resultObj;
                if (response.isSuccess()) {
                    stopRefresh();
                    Profile profile = response.getData();
                    // The indicator stops and the profile merges before the toast; the success
                    // hook and finish are posted to the UI thread together, hook first.
                    Profile.getInstance().mergeFrom(profile); // 刷新 Profile
                    ToastUtils.show(getString(R.string.register_success), Toast.LENGTH_LONG);
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            onRegisterSuccess();
                            finish();
                        }
                    });
                } else {
                    onNetworkError(what, new BaseError(response.getMessage()));
                }
                break;
        }
    }

    @Override
    protected void onCaptchaSent() {
        captchaView.startCountDown();
        // Unlike password reset, a toast confirms the send.
        showToast(R.string.toast_send_success);
    }

    protected abstract void onRegisterSuccess();
}
