/*
 * First sign-up step. Debug builds prefill every field and tick the agreement. After a successful
 * registration the IM user is set up from the new profile and step 2 opens. Event 4 switches to
 * the login screen.
 */
package ut.co.activity.user;

import lib.ut.activity.base.user.RegisterBaseActivity;
import lib.ut.im.IMManager;
import lib.ut.im.model.IMUser;
import lib.ut.model.Profile;

import ut.co.App;

/**
 * 注册步骤1
 */

public class Register1Activity extends RegisterBaseActivity {

    @Override
    public void initListeners() {
        super.initListeners();
        if (App.isDebug()) {
            mobileInput.setText("15500000005");

            captchaInput.setText("1234");

            userNameInput.setText("测试用户");

            passwordInput.setText("123456");

            agreeCheckBox.setChecked(true);

        }
    }

    @Override
    protected void onRegisterSuccess() {

        final Profile profile = Profile.getInstance();

        // Same IM setup as after login: uid and user_sig are copied and cached, then the IM login
        // service starts before step 2 opens.
        IMUser.getInstance().setValue(IMUser.UserField.id, profile.getString(Profile.ProfileField.uid));
        IMUser.getInstance().setValue(IMUser.UserField.user_sig, profile.getString(Profile.ProfileField.user_sig));
        IMUser.getInstance().saveToCache();
        IMManager.getInstance().startLoginService();
        openPage(Register2Activity.class);
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case 4:
                // Opens login first and then closes this step, so the user lands on the login
                // screen.
                openPage(LoginActivity.class);
                finish();
                break;
        }
    }
}
