package lib.ys.activity;

import android.content.Context;
import android.graphics.Color;

import lib.ys.config.AppUiConfig;
import lib.ys.config.TitleBarConfig;
import lib.ys.decor.DecorLayout;
import lib.ys.decor.ErrorDecorEx;
import yt.co.app.R;

/**
 * The title bar and page settings an app makes in initApp, and an error view whose whole layout
 * is the retry control.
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
        AppUiConfig.setNetErrorView(ErrorView.class);
    }

    public static class ErrorView extends ErrorDecorEx {

        public ErrorView(Context context) {
            super(context);
        }

        @Override
        public int getContentViewId() {
            return R.layout.activity_frag_mgr;
        }

        @Override
        public void initData() {
        }

        @Override
        public void setViews() {
            setOnRetryClick(R.id.frag_mgr_layout_container);
        }
    }
}
