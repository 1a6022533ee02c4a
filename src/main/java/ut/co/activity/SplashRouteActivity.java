/*
 * Routes start-up: logged-in users, and users whose "show_new_tips" preference is false, go
 * straight to MainSplashActivity. Everyone else sees NewTipActivity, which gets MainSplashActivity
 * as its "clz" extra.
 */
package ut.co.activity;

import android.content.Intent;

import lib.ut.activity.NewTipActivity;
import lib.ut.activity.base.tabs.ConfigInitActivity;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;

import yt.co.app.R;

/**
 * 根据登录状态和设置跳转到闪屏页或新手指引
 */
public class SplashRouteActivity extends ConfigInitActivity {

    @Override
    protected void routeOnStart() {
        if (Profile.getInstance().isLoggedIn()) {
            jumpTo(MainSplashActivity.class);
        } else {
            // The preference defaults to true, so tips show whenever no value has been stored yet.
            boolean needTips = ConfigPrefs.getInstance().getBooleanWithDefault("show_new_tips", true);
            if (needTips) {
                startActivity(new Intent(this, NewTipActivity.class).putExtra("clz", MainSplashActivity.class));
                // finish() removes this routing screen, so going back from the tips does not
                // return to it.
                finish();
            } else {
                jumpTo(MainSplashActivity.class);
            }
        }
    }

    @Override
    protected int getSplashImageRes() {
        return R.mipmap.splash;
    }
}
