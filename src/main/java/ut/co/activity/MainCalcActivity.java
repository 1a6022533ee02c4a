package ut.co.activity;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import lib.ut.activity.base.tabs.TabbedBaseActivity;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.prefs.ConfigPrefs;

import ut.co.activity.me.InviteDialogActivity;
import ut.co.activity.user.LoginActivity;
import ut.co.servicehall.HomeFragment;
import ut.co.servicehall.MessageFragment;
import ut.co.servicehall.ProfileFragment;

import yt.co.app.R;

/**
 * 主页: 服务厅, 消息, 我的三个页面; 消息和我的需要登录
 */
public class MainCalcActivity extends TabbedBaseActivity {

    /**
     * @return 0 when the logged-in user holds a valid (state 1) VIP, else 1
     */
    public static int getMainMode() {
        List<Vip> vips = Profile.getInstance().getVipMap();
        if (vips != null) {
            for (Vip vip : vips) {
                if (vip.getInt(Vip.VipField.state) == 1) {
                    return 0;
                }
            }
        }
        return 1;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_calc;
    }

    @Override
    public void initData() {
        super.initData();
        addFragment(new HomeFragment());
        addFragment(new MessageFragment());
        addFragment(new ProfileFragment());
    }

    @Override
    public void setViews() {
        super.setViews();
        // the pages bring their own title bars
        getNavBar().hide();
    }

    @Override
    protected List<View> createTabViews() {
        return Arrays.asList(findView(R.id.main_tab_home), findView(R.id.main_tab_msg), findView(R.id.main_tab_profile));
    }

    @Override
    protected boolean requiresLogin(int tab) {
        return tab != 0;
    }

    @Override
    protected void onLoginRequired() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * An invitation that came while the app was away (stored by MessageService) shows now.
     */
    @Override
    public void onResume() {
        super.onResume();
        String invite = ConfigPrefs.getInstance().getString("invite_info");
        if (invite != null) {
            ConfigPrefs.getInstance().put("invite_info", null);
            ChatCustom info = new ChatCustom();
            info.fromJson(invite);
            onNotify(22, info);
        }
    }

    /**
     * Event 20: a visitor tapped what needs a log-in. An invitation (event 22, from MessageService)
     * shows in InviteDialogActivity. A log-in (16) or a language switch (24) rebuilds the screen, so
     * the pages show the account's rows and the new language.
     */
    @Override
    public void onNotify(int event, Object data) {
        if (event == 20) {
            onLoginRequired();
        } else if (event == 22) {
            startActivity(new Intent(this, InviteDialogActivity.class).putExtra("invite_info", (ChatCustom) data));
        } else if (event == 16 || event == 24) {
            recreate();
        } else {
            super.onNotify(event, data);
        }
    }

    /**
     * Logged out (event 4): back to the service hall.
     */
    @Override
    protected void resetTabs() {
        selectPage(0);
    }
}
