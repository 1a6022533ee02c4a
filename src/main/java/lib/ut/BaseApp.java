/*
 * Application base that sets shared UI defaults at startup and holds process-wide static state.
 * initApp configures the title bar, page and list settings and takes the user type from the
 * subclass's getServerUrl. It installs a crash listener when logging is off, forces the resource
 * locale to Chinese or English, and saves that choice in ConfigPrefs. Subclasses supply
 * getServerUrl and getClientTag and may set debug mode, while any class can set the downloading
 * flag.
 */
package lib.ut;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DownloadDirs;
import lib.ut.util.UiUtils;
import lib.ut.view.NetErrorView;
import lib.ys.AppContext;
import lib.ys.Logger;
import lib.ys.config.AppUiConfig;
import lib.ys.config.ListConfig;
import lib.ys.config.TitleBarConfig;
import lib.ys.crash.CrashHandler;
import lib.ys.crash.OnCrashListener;
import lib.ys.decor.DecorLayout;
import lib.ys.util.DeviceInfo;
import lib.ys.util.res.ResourceHelper;

public abstract class BaseApp extends AppContext {

    public static final int TITLE_BAR_HEIGHT = 44;
    private static final int ITEM_PADDING = 16;
    private static final int TITLE_TEXT_SIZE = 10;
    private static final int SUBTITLE_TEXT_SIZE = 13;
    private static final int BUTTON_HEIGHT = 16;
    private static final int ICON_SIZE = 22;

    /**
     * Filled in initApp from getServerUrl(), where the app class gives its user type; it stays
     * null until then, and getUserType() covers that case.
     */
    private static String userType;
    /**
     * Only subclasses change this, through setDebugMode; it starts false.
     */
    private static boolean debugMode;
    /**
     * Changed only through setDownloading, which any class may call; it starts false.
     */
    private static boolean downloading;

    @Override
    protected String getAppName() {
        return DownloadDirs.getDownloadDir();
    }

    @Override
    @TargetApi(17)
    protected void initApp() {
        TitleBarConfig.setHeight(TITLE_BAR_HEIGHT);
        TitleBarConfig.setItemPadding(ITEM_PADDING);
        TitleBarConfig.setSubtitleTextSize(SUBTITLE_TEXT_SIZE);
        TitleBarConfig.setIconSize(ICON_SIZE);
        TitleBarConfig.setTitleTextSize(TITLE_TEXT_SIZE);
        TitleBarConfig.setButtonHeight(BUTTON_HEIGHT);

        TitleBarConfig.setBgColor(ResourceHelper.getColor(R.color.titlebar_bg));
        TitleBarConfig.setTextColor(ResourceHelper.getColor(R.color.titlebar_text));
        TitleBarConfig.setLayoutType(DecorLayout.LayoutType.linear);
        TitleBarConfig.setDividerColor(Color.parseColor("#e5e5e5"));
        TitleBarConfig.setDividerHeight(1);

        AppUiConfig.setBgColorRes(R.color.app_bg);
        AppUiConfig.setStatusBarTranslucent(false);
        AppUiConfig.setLoadingMode(1);
        AppUiConfig.setNetErrorView(NetErrorView.class);

        ListConfig.setRefreshMode(1);

        // A subclass's getServerUrl() runs during initApp, so it must not depend on state the
        // subclass sets later.
        userType = getServerUrl();
        // A crash listener is installed only when Logger reports that logging is disabled.
        if (!Logger.isEnabled()) {
            CrashHandler.getInstance().setOnCrashListener(new OnCrashListener() {
                @Override
                public boolean onCrash(Throwable ex) {
                    // A null throwable is left unhandled by returning false; any real one triggers
                    // a toast and is marked handled by returning true.
                    if (ex == null) {
                        return false;
                    }

                    // The toast is posted to the UI thread because the crash callback may arrive
                    // on another thread.
                    UiUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AppContext.showToast(new int[]{R.string.toast_app_crash});
                        }
                    });
                    return true;
                }
            });
        }

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The language is tested with endsWith, so "zh" picks Locale.CHINA while "en" or "fr"
        // falls back to Locale.ENGLISH.
        boolean isZh = config.locale.getLanguage().endsWith("zh");
        Locale locale = isZh ? Locale.CHINA : Locale.ENGLISH;
        // Configuration.setLocale exists from API 17, so older devices assign the locale field
        // directly.
        if (DeviceInfo.getSdkVersion() >= 17) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, dm);

        // Stores "cn" or "en" under the language key, matching the locale chosen above.
        ConfigPrefs.getInstance().putValue("language", isZh ? "cn" : "en");
    }

    /**
     * Source-only annotation that serves as a holder for the two user type strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserTypeName {
        String PROVIDER = "provider";
        String CUSTOMER = "customer";
    }

    public static String getUserType() {
        // Falls back to the provider type when initApp has not yet set the value.
        return userType != null ? userType : UserTypeName.PROVIDER;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    protected static void setDebugMode(boolean debugMode) {
        BaseApp.debugMode = debugMode;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static void setDownloading(boolean downloading) {
        BaseApp.downloading = downloading;
    }

    protected abstract String getServerUrl();

    protected abstract String getClientTag();

}
