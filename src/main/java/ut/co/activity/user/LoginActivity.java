/*
 * Login screen built on a shared base class. It supplies the app name, sends register clicks to
 * the first sign-up step, and on success sets up the IM user before moving on. Debug builds
 * prefill fixed test credentials.
 */
package ut.co.activity.user;

import lib.ut.activity.base.user.LoginBaseActivity;
import lib.ut.im.IMManager;
import lib.ut.im.model.IMUser;
import lib.ut.model.Profile;

import ut.co.App;
import ut.co.navigation.ActivityNavigator;

import yt.co.app.R;

/**
 * 登录界面
 */

public class LoginActivity extends LoginBaseActivity {

    @Override
    public void initListeners() {
        super.initListeners();
        if (App.isDebug()) {
            this.fillCredentials("15500000000", "123456");
        }
    }

    @Override
    protected String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onRegisterClicked() {
        openPage(Register1Activity.class);
    }

    @Override
    protected void onLoginSuccess() {
        //IM登录
        final Profile profile = Profile.getInstance();

        // The IM user takes the profile's uid and user_sig and is cached before the IM login
        // service starts.
        IMUser.getInstance().setValue(IMUser.UserField.id, profile.getString(Profile.ProfileField.uid));
        IMUser.getInstance().setValue(IMUser.UserField.user_sig, profile.getString(Profile.ProfileField.user_sig));
        IMUser.getInstance().saveToCache();
        IMManager.getInstance().startLoginService();
        ActivityNavigator.navigateAfterLogin(this);
        //设置当前用户使用的VIP
        Profile.getInstance().setCurrentVipId(profile.getCountry());
        // Event 16 is sent last, after navigation and after the current VIP id is set from the
        // profile's country.
        sendEvent(16);
    }
}
