/*
 * Keeps the IM SDK logged in as the user stored in IMUser. On create it watches session changes
 * and posts a login attempt to a main-thread handler. Later intents log in again only when the
 * stored id differs from the last one tried. A successful login starts MessageService, loads
 * contacts, installs a status listener, enables offline push and posts event 7. Without a network,
 * local storage is opened first. Some login errors and a forced offline schedule a retry after
 * five seconds. Event 4 or any session notification stops the service.
 */
package lib.ut.im.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import java.util.Observable;

import lib.ut.im.model.IMUser;
import lib.ut.im.model.contact.ContactLoader;
import lib.ut.im.model.dispatch.ConversationManager;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ut.service.ServiceWithBus;
import lib.ys.Logger;
import lib.ys.interfaces.DataObserver;
import lib.ys.inst.SessionNotifier;
import lib.ys.util.DeviceInfo;
import lib.ys.util.NetworkUtils;
import lib.ys.util.ParseUtil;
import lib.ys.util.StringUtils;

public class LoginService extends ServiceWithBus implements DataObserver {
    /**
     * One message code serves both the first login and every retry, so hasMessages can tell
     * whether a login is already queued.
     */
    private static final int MSG_LOGIN_RETRY = 0;
    public static final int SDK_APP_ID = 1400023760;
    public static final int ACCOUNT_TYPE = 10302;

    /**
     * Runs on the main looper, and every message it handles calls loginIMUser; it is nulled in
     * onDestroy.
     */
    private Handler handler;
    /**
     * The id of the last attempt, recorded even when empty, so onHandleIntent skips repeat logins
     * for the same user.
     */
    private String currentId;
    /**
     * Set in onDestroy so scheduleRetry stops queuing logins from callbacks that arrive after the
     * service ends.
     */
    private boolean destroyed = false;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.d("aaa", "LoginService is run  !!!!!! ");

        SessionNotifier.getInstance().addObserver(this);

        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                loginIMUser();
            }
        };
        // The first attempt goes through the handler rather than running inline in onCreate.
        handler.sendEmptyMessage(MSG_LOGIN_RETRY);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String id = IMUser.getInstance().getString(IMUser.Key.id);
        Logger.d("aaa", "onHandleIntent is run  !!!!!! ");
        // The stored id must be non-null here because equals is called on it; an unchanged id,
        // including an empty one already tried, does nothing.
        if (!id.equals(currentId)) {
            Logger.d("aaa", "onHandleIntent is run &&&& !id.equals(mID) !!!!!");
            loginIMUser();
        }
    }

    private void loginIMUser() {
        String id = IMUser.getInstance().getString(IMUser.Key.id);
        currentId = id;
        Logger.d("aaa", "IMUser id ======  " + id);
        // With no id there is no user to log in, so no refresh, storage or login happens.
        if (StringUtils.isEmpty(id)) {
            return;
        }
        ConversationManager.getInstance().refresh();

        TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        user.setIdentifier(id);
        String userSig = IMUser.getInstance().getString(IMUser.Key.user_sig);

        // Offline, local storage is opened with the same user and signature, and its success also
        // posts event 7; the login call below runs in both cases.
        if (!DeviceInfo.isNetworkConnected()) {
            TIMManager.getInstance().initStorage(SDK_APP_ID, user, userSig, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.d(tag, "onError: s = " + s);
                }

                @Override
                public void onSuccess() {
                    Logger.d(tag, "onSuccess()");
                    postEventId(7);
                }
            });
        }

        TIMManager.getInstance().login(SDK_APP_ID, user, userSig, new TIMCallBack() {
            @Override
            public void onSuccess() {
                Logger.d("aaa", "im login success !!!!!!! ");
                startService(new Intent(LoginService.this, MessageService.class));
                ItemDispatcher.getInstance();
                ContactLoader.load();

                TIMUserStatusListener statusListener = new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Logger.e(tag, "onForceOffline");
                        // A forced offline queues a retry like a failed login, while an expired
                        // signature is only logged.
                        scheduleRetry();
                    }

                    @Override
                    public void onUserSigExpired() {
                        Logger.e(tag, "onUserSigExpired");
                    }
                };
                TIMManager.getInstance().setUserStatusListener(statusListener);

                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true);
                TIMManager.getInstance().configOfflinePushSettings(settings);

                postEventId(7);
            }

            @Override
            public void onError(int code, String desc) {
                Logger.e(tag, "login error : code " + code +" "+ desc);
                // Only codes 6200 and 6208 queue a retry; after any other error no further login
                // runs until onHandleIntent sees a different id.
                switch (code) {
                    case 6200:
                        scheduleRetry();
                        break;
                    case 6208:
                        scheduleRetry();
                        break;
                    default:
                        break;
                }
            }
        });


    }

    private boolean isNetworkConnected() {
        return NetworkUtils.isConnected(this);
    }

    /**
     * Any session notification stops this service.
     */
    @Override
    public void update(Observable observable, Object o) {
        stopSelf();
    }

    @Override
    public void onEvent(int what, Object obj) {
        // Event 4 starts the SDK logout without waiting for its result, then clears IMUser and
        // stops the service; a logout error is only logged.
        if (what == 4) {
            TIMManager.getInstance().logout(new TIMCallBack() {

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int i, String s) {
                    Logger.e(tag, s);
                }
            });


            IMUser.getInstance().reset();
            stopSelf();
        }
    }

    /**
     * At most one retry is ever pending: two errors within five seconds still queue a single
     * login. Once destroyed is set, nothing is queued, which also keeps the nulled handler from
     * being used.
     */
    private void scheduleRetry() {
        if (!destroyed && !handler.hasMessages(MSG_LOGIN_RETRY)) {
            handler.sendEmptyMessageDelayed(MSG_LOGIN_RETRY, ParseUtil.secondsToMillis(5));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Pending retries are removed before the handler is dropped so no login fires after
        // destruction.
        if (handler != null && handler.hasMessages(MSG_LOGIN_RETRY)) {
            handler.removeMessages(MSG_LOGIN_RETRY);
        }
        handler = null;
    }
}
