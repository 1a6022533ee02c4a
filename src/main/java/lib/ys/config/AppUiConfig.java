package lib.ys.config;

import android.support.annotation.ColorRes;

/**
 * App-wide page settings; the pages read them when they build their decor.
 */
public class AppUiConfig {

    private static int bgColorRes;
    private static boolean statusBarTranslucent;
    /**
     * 0 means pages get no loading view; any other value adds a spinner overlay.
     */
    private static int loadingMode;
    private static Class<?> netErrorView;

    @ColorRes
    public static int getBgColorRes() {
        return bgColorRes;
    }

    public static void setBgColorRes(@ColorRes int bgColorRes) {
        AppUiConfig.bgColorRes = bgColorRes;
    }

    public static boolean isStatusBarTranslucent() {
        return statusBarTranslucent;
    }

    public static void setStatusBarTranslucent(boolean translucent) {
        statusBarTranslucent = translucent;
    }

    public static int getLoadingMode() {
        return loadingMode;
    }

    public static void setLoadingMode(int loadingMode) {
        AppUiConfig.loadingMode = loadingMode;
    }

    /**
     * The view class (an ErrorDecorEx) that pages show when a request fails; null until set.
     */
    public static Class<?> getNetErrorView() {
        return netErrorView;
    }

    /**
     * Must be an ErrorDecorEx subclass with a (Context) constructor, or building a page with state
     * views throws.
     */
    public static void setNetErrorView(Class<?> netErrorView) {
        AppUiConfig.netErrorView = netErrorView;
    }
}
