/*
 * Puts the static title bar sizes, colors, divider and linear layout type into place. It also sets
 * loading mode 1 and NetErrorView as the error view class. The page tests call apply before
 * creating any page, because these values are global and carry over between tests.
 */
package lib.ys.activity;

import android.graphics.Color;

import lib.ut.view.NetErrorView;
import lib.ys.config.AppUiConfig;
import lib.ys.config.TitleBarConfig;
import lib.ys.decor.DecorLayout;

/**
 * The title bar and page settings the app makes in BaseApp.initApp.
 */
public class PageConfig {

    public static void apply() {
        TitleBarConfig.setHeight(44);
        TitleBarConfig.setItemPadding(16);
        TitleBarConfig.setIconSize(22);
        TitleBarConfig.setTitleTextSize(17);
        TitleBarConfig.setSubtitleTextSize(13);
        TitleBarConfig.setBgColor(Color.WHITE);
        TitleBarConfig.setTextColor(Color.BLACK);
        TitleBarConfig.setDividerColor(Color.GRAY);
        TitleBarConfig.setDividerHeight(1);
        TitleBarConfig.setLayoutType(DecorLayout.LayoutType.linear);
        AppUiConfig.setLoadingMode(1);
        // The page tests find the error layer by searching the decor for instances of this class.
        AppUiConfig.setNetErrorView(NetErrorView.class);
    }
}
