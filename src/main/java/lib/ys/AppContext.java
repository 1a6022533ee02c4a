package lib.ys;

import android.app.Application;
import android.content.Context;

import lib.b.b.HttpRequest;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.DeviceInfo;
import lib.ys.util.ToastUtils;
import lib.ys.util.res.ResourceHelper;

/**
 * Application base: keeps the running instance for static access and runs {@link #initApp()}
 * once the application is created.
 */
public abstract class AppContext extends Application {

    private static AppContext instance;
    private static boolean debug;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static getters already work inside the client setup, the image
        // pipeline and initApp.
        instance = this;
        // Every request of the app runs on this client.
        HttpRequest.initHttpClient(this);
        // Passes an eighth of the heap limit: a 256 MB heap gives 32 MB.
        NetworkImageView.initImagePipeline(this, getCacheDir().getAbsolutePath(), (int) (Runtime.getRuntime().maxMemory() / 8));
        // Runs last, once the HTTP client and image pipeline exist.
        initApp();
    }

    protected abstract void initApp();

    protected abstract String getAppName();

    protected void enableDebug(boolean enable) {
        debug = enable;
    }

    /**
     * Switches the log ({@link Logger}) on or off.
     */
    protected void enableLog(boolean enable) {
        Logger.setEnabled(enable);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static String getVersionName() {
        return DeviceInfo.getAppVersionName();
    }

    public static void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Shows the strings of the given ids joined into one message.
     */
    public static void showToast(int... resIds) {
        // The strings are joined with no separator; no ids gives an empty message.
        StringBuilder sb = new StringBuilder();
        for (int id : resIds) {
            sb.append(ResourceHelper.getString(id));
        }
        ToastUtils.show(sb.toString());
    }
}
