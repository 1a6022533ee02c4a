/*
 * Application subclass that first runs the base setup, then applies the DEBUG build flag to the
 * base app, Logger, settings and library config. It then starts the IM manager and registers
 * analytics built from the app key and channel read from manifest meta-data.
 */
package ut.co;

import lib.umeng.analytics.UmengAnalytics;
import lib.ut.BaseApp;
import lib.ut.im.IMManager;
import lib.ut.setting.UtSetting;
import lib.ys.Logger;
import lib.ys.analytics.Analytics;
import lib.ys.config.LibConfig;
import lib.ys.util.DeviceInfo;

public class App extends BaseApp {

    @Override
    protected void initApp() {
        super.initApp();
        enableDebug(AppConfig.DEBUG);
        // Logging through enableLog stays off whatever DEBUG is, while Logger follows DEBUG.
        enableLog(false);
        Logger.setEnabled(AppConfig.DEBUG);
        UtSetting.setDebuggable(AppConfig.DEBUG);
        LibConfig.setDebug(AppConfig.DEBUG);
        IMManager.getInstance().init(this);
        Analytics.init(new UmengAnalytics(this, DeviceInfo.getMetaData("UMENG_APPKEY"), DeviceInfo.getMetaData("UMENG_CHANNEL")),
                AppConfig.DEBUG);
    }

    @Override
    protected String getServerUrl() {
        return "customer";
    }

    @Override
    protected String getClientTag() {
        return "cn";
    }

}
