/*
 * Hosts a pager of pages behind a row of tab views, keeping the tab highlight in step with the
 * selected page and routing tab clicks through a per-tab login check. initData registers with
 * EventCenter, runs the update check (in debug mode every time, otherwise once the stored last
 * check is at least two days old) and fetches the profile for a logged-in user; onResume refetches
 * it once the stored last user update is over 24 hours old. Both requests share the network
 * callbacks and are told apart by request code. EventCenter notifications reset tabs, start an APK
 * download, refetch the profile or close the host, and the main-channel size drives the badge.
 */
package lib.ut.activity.base.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import lib.network.error.CodedError;
import lib.b.b.HttpResponse;
import lib.ut.BaseApp;
import lib.ut.R;
import lib.app.activity.base.StringLookupActivity;
import lib.ut.activity.dialog.UpdateDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.event.EventCenter;
import lib.ut.model.Apk;
import lib.ut.model.Profile;
import lib.ut.model.config.ConfigRefresher;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.service.DownloadApkService;
import lib.ut.view.BadgeView;
import lib.ys.Logger;
import lib.ys.util.DeviceInfo;
import lib.ys.util.NotificationUtils;
import lib.ys.util.ParseUtil;

public abstract class TabbedBaseActivity extends StringLookupActivity implements EventCenter.Listener {
    /**
     * Request codes passed to exeNetworkReq and switched on in the response callbacks; any code
     * other than REQUEST_PROFILE is parsed as an Apk reply.
     */
    private static final int REQUEST_CHECK_UPDATE = 0;
    private static final int REQUEST_PROFILE = 1;
    /**
     * Static so isAlive() can be asked without an instance; set in onCreate and cleared in
     * onDestroy.
     */
    private static boolean alive = false;
    /**
     * Page index from the "vp_item" intent extra, 0 when absent; setViews jumps to it only when
     * Logger debug is on.
     */
    private int initialTab;
    private BadgeView badge;
    /**
     * Tab view currently marked selected; starts as the first tab and is swapped in
     * onPageSelected.
     */
    private View selectedTab;
    private List<View> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pages are not restored: a rebuilt host (log-in, language) has the pager make them anew,
        // in tab order.
        super.onCreate(null);
        alive = true;
    }

    @Override
    public void initData() {
        initialTab = getIntent().getIntExtra("vp_item", 0);
        ConfigRefresher.init();
        EventCenter.getInstance().addListener(this);
        // 检查更新
        if (BaseApp.isDebugMode()) {
            checkUpdate();
        } else {
            // Outside debug mode the check runs only when two days have passed since the stored
            // time; e.g. a check 36 hours ago is under two days, so no request is sent.
            long lastCheck = ConfigPrefs.getInstance().getLong("last_check_new");
            if (System.currentTimeMillis() - lastCheck >= ParseUtil.daysToMillis(2)) {
                checkUpdate();
            }
        }
        // The profile request is built from the current uid, so it is sent only for a logged-in
        // user.
        if (Profile.getInstance().isLoggedIn()) {
            fetchProfile();
        }
    }

    @Override
    public final void initNavBar() {
    }

    @Override
    public void findViews() {
        super.findViews();
        badge = (BadgeView) findView(R.id.layout_badge);
    }

    @Override
    public void setViews() {
        super.setViews();
        tabs = createTabViews();
        // Each tab gets this activity as its click listener; only the first is marked selected,
        // matching the page the pager shows first.
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            tab.setOnClickListener(this);
            if (i == 0) {
                tab.setSelected(true);
                selectedTab = tab;
            }
        }
        addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on tabs and pages sharing indexes: selecting page 2 highlights
                // tabs.get(2), so createTabViews must return tabs in page order.
                selectedTab.setSelected(false);
                selectedTab = tabs.get(position);
                selectedTab.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passes the fragment count as the offscreen limit and turns off swiping, leaving tab
        // clicks and selectPage calls to change the page.
        setOffscreenLimit(getFragmentCount());
        setScrollable(false);
        if (Logger.isDebug()) {
            selectPage(initialTab);
        }
        // Sets the badge from the current queue size before any dispatch arrives.
        updateBadge();
    }

    @Override
    public void onResume() {
        super.onResume();
        long lastUpdateUser = ConfigPrefs.getInstance().getLong("last_user_update");
        // Strictly more than 24 hours: a stored time 25 hours ago triggers a fetch, exactly 24
        // hours does not, unlike the two-day check in initData, which also fires at the limit.
        if (System.currentTimeMillis() - lastUpdateUser > ParseUtil.hoursToMillis(24) &&
                Profile.getInstance().isLoggedIn()) {
            fetchProfile();
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Only the clicked tab acts; a tab where requiresLogin(i) is true switches page only for a
        // logged-in user, otherwise onLoginRequired() is called and the page stays. Clicks on
        // non-tab views match nothing and do nothing.
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            if (clickedView.equals(tab)) {
                if (requiresLogin(i)) {
                    if (Profile.getInstance().isLoggedIn()) {
                        selectPageAnimated(i, false);
                    } else {
                        onLoginRequired();
                    }
                } else {
                    selectPageAnimated(i, false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventCenter no longer calls into this destroyed host, then cancels all
        // notifications.
        EventCenter.getInstance().removeListener(this);
        alive = false;
        NotificationUtils.cancelAll();
    }

    /**
     * Index is the tab's position in the list from createTabViews.
     */
    protected abstract boolean requiresLogin(int tab);

    protected abstract void onLoginRequired();

    protected abstract List<View> createTabViews();

    public static boolean isAlive() {
        return alive;
    }

    /**
     * Called when event 4 is received.
     */
    protected abstract void resetTabs();

    @Override
    public void onNotify(int event, Object data) {
        // Event 12 hands its Serializable payload to DownloadApkService as "data", sends event 4
        // and finishes; event 13 reads the payload as an Apk and closes the same way only when
        // is_force_update is true. Other events are ignored.
        switch (event) {
            case 4:
                resetTabs();
                break;

            case 12:
                startService(new Intent(this, DownloadApkService.class).putExtra("data", (Serializable) data));
                sendEvent(4);
                finish();
                break;

            case 10:
                fetchProfile();
                break;

            case 13:
                if (((Apk) data).getBoolean(Apk.ApkField.is_force_update)) {
                    sendEvent(4);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDispatch(EventCenter.Channel queue) {
        // The badge is a view, so its update is posted through runOnUIThread.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                updateBadge();
            }
        });
    }

    private void updateBadge() {
        // Any item in the main channel shows the badge; a size of zero hides it.
        if (EventCenter.getInstance().totalSize(EventCenter.Channel.main) == 0) {
            badge.hide();
        } else {
            badge.show();
        }
    }

    @Override
    protected void startInAnim() {
        setAnim(R.anim.fade_in, R.anim.hold);
    }

    @Override
    protected void startOutAnim() {
    }

    @Override
    public Object onNetworkResponse(int what, HttpResponse response) throws Exception {
        // REQUEST_CHECK_UPDATE and any unknown code share the Apk-list parse.
        switch (what) {
            case REQUEST_PROFILE:
                return ResponseParser.parseProfile(response.getContent());

            case REQUEST_CHECK_UPDATE:
            default:
                return ResponseParser.parseList(response.getContent(), Apk.class);
        }
    }

    @Override
    public void onNetworkSuccess(int what, Object resultObj) {
        if (what == REQUEST_PROFILE) {
            ListResponse<Profile> response = (ListResponse<Profile>) resultObj;
            if (response.isSuccess()) {
                Profile profile = response.getData();
                // 刷新本地 Profile
                Profile.getInstance().mergeFrom(profile);
                sendEvent(11);
            } else {
                // A failed reply is turned into a CodedError carrying the server message and sent
                // through the common error path.
                onNetworkError(what, new CodedError(response.getMessage()));
            }
        } else {
            ListResponse<Apk> response = (ListResponse<Apk>) resultObj;
            if (response.isSuccess() && !isFinishing()) {
                Apk apk = response.getData();
                // The dialog opens only when the host is not finishing and the server version is
                // higher than the installed version code; e.g. server 42 against installed 41
                // opens it, 41 against 41 does nothing.
                if (apk != null && apk.getInt(Apk.ApkField.version) > DeviceInfo.getAppVersionCode()) {
                    startActivity(new Intent(this, UpdateDialogActivity.class).putExtra("data", response.getData()));
                }
            }
        }
    }

    private void fetchProfile() {
        exeNetworkReq(REQUEST_PROFILE, ApiRequests.getUserRequest(Profile.getInstance().getUid()));
    }

    private void checkUpdate() {
        exeNetworkReq(REQUEST_CHECK_UPDATE, ApiRequests.getVersionRequest());
    }

    /**
     * Starts at 0, so the first press is never within 2000 ms of it.
     */
    private long lastBackPress;

    /**
     * A back press within two seconds of the one before confirms the exit.
     */
    private boolean isExitConfirmed() {
        long now = System.currentTimeMillis();
        // Presses at t and t+1500 ms exit; a second press at t+2500 ms only shows the toast again
        // and restarts the window from that press.
        boolean confirmed = now - lastBackPress < 2000;
        lastBackPress = now;
        return confirmed;
    }

    @Override
    public void onBackPressed() {
        if (isExitConfirmed()) {
            super.onBackPressed();
        } else {
            showToast(R.string.toast_press_again_exit);
        }
    }
}
