/*
 * Password-reset screen on the shared user-edit layout: it hides the agreement and user-name rows
 * (and the country row for customer builds), requests a captcha for the entered mobile, then sends
 * mobile, captcha and new password and closes on success. Its reset request reuses
 * REQUEST_REGISTER, so only that code gets its own parse and success handling; captcha replies
 * fall through to the parent.
 */
package lib.ut.activity.base.user;

import android.view.View;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.BaseApp;
import lib.ut.R;
import lib.ut.activity.SelectableListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.util.InputValidator;

public class FindPwdActivity extends UserEditBaseActivity {

    @Override
    public void setViews() {
        super.setViews();
        // For non-provider types getCountryCode() returns "86" anyway, so the country row serves
        // no purpose for customers.
        if (BaseApp.getUserType().equals("customer")) {
            hideCountryRow();
        }
        goneView(agreeLayout);
        goneView(userNameInput);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String mobile = getText(mobileInput);
        if (id == R.id.user_edit_tv_send_captcha) {
            if (validateCountry() && InputValidator.isPhoneValid(mobile, false)) {
                // The captcha request is sent with an empty device id string, unlike registration,
                // which sends "1".
                requestCaptcha(getCountryCode(), mobile, "");
            }
        } else if (id == R.id.user_edit_tv_select_country) {
            startActivityForResult(SelectableListActivity.createIntent(
                    GlConfig.getInstance().getContinents(), 0, R.string.title_country_select), 0);
        } else if (InputValidator.isPhoneValid(mobile, false)) {
            String captcha = getText(captchaInput);
            if (InputValidator.isCaptchaValid(captcha)) {
                String password = getText(passwordInput);
                if (InputValidator.isPasswordValid(password)) {
                    refresh(0);
                    requestPasswordChange(getCountryCode(), mobile, captcha, password);
                }
            }
        }
    }

    private void requestPasswordChange(String countryCode, String mobile, String captcha, String password) {
        exeNetworkReq(UserRequestCodes.REQUEST_REGISTER, ApiRequests.changePasswordRequest(countryCode, mobile, captcha, password));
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
        switch (what) {
            case UserRequestCodes.REQUEST_REGISTER:
                ListResponse<Profile> response = (ListResponse<Profile>) resultObj;
                if (response.isSuccess()) {
                    // On success the screen only closes; the returned profile is not merged into
                    // the singleton.
                    finish();
                } else {
                    onNetworkError(what, new BaseError(response.getMessage()));
                }
                break;

            default:
                super.onNetworkSuccess(what, resultObj);
                break;
        }
    }

    @Override
    protected void onCaptchaSent() {
        // Starts the countdown whose length the parent set from the server's duration; no toast,
        // unlike registration.
        captchaView.startCountDown();
    }
}
