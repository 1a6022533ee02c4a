/*
 * Shows one-time guide overlays as full-screen windows added straight to the WindowManager. Each
 * guide key is checked in MaskPrefs first and marked as shown right after its overlay is added, so
 * each key's guide appears at most once, even if it is dismissed at once. showGuide maps a key
 * string to a number and the number to a layout. showMainCalcGuide shows a scrollable guide whose
 * scrolling drives a given ScrollView behind it. Both use the window settings built by
 * createGuideLayoutParams.
 */
package lib.ut.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import lib.ut.R;
import lib.ut.prefs.MaskPrefs;
import lib.ys.config.UiConfig;
import lib.ys.layout.DimensionScaler;
import lib.ys.layout.ViewScaler;
import lib.ys.util.ScreenUtils;
import lib.ys.layout2.ViewUtils;
import lib.ys.view.ObservableScrollView;

public class GuideHelper {

    public static void showGuide(String guideType, Context context) {
        // A key that was never stored reads as false, so the first call for each key shows its
        // guide.
        boolean guided = MaskPrefs.getInstance().getBooleanWithDefault(guideType, false);
        if (guided) return;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        View maskView = null;

        int type = -1;
        // Key strings map to numbers, and the next switch turns each number into a layout; for
        // example, chat_serv_um gives 4, which selects layout_guide_chat_serv_um.
        switch (guideType) {
            case "profile":
                type = 1;
                break;
            case "serv_hall":
                type = 2;
                break;
            case "chat_av":
                type = 3;
                break;
            case "vip_countries":
                type = 5;
                break;
            case "chat_serv_um":
                type = 4;
                break;
            case "demand_edit":
                type = 0;
                break;
        }

        switch (type) {
            case 1:
                maskView = ViewUtils.inflateLayout(R.layout.layout_guide_profile);
                break;
            case 2:
                maskView = ViewUtils.inflateLayout(R.layout.layout_guide_serv_hall);
                break;
            case 3:
                maskView = ViewUtils.inflateLayout(R.layout.layout_guide_chat_av);
                break;
            case 5:
                maskView = ViewUtils.inflateLayout(R.layout.layout_guide_countries);
                break;
            case 4:
                maskView = ViewUtils.inflateLayout(R.layout.layout_guide_chat_serv_um);
                break;
            case 0:
                maskView = ViewUtils.inflateLayout(R.layout.layout_guide_demand_edit);
                break;
        }

        ViewScaler.scaleView(maskView);
        maskView.setFocusableInTouchMode(true);
        // The key listener returns true, so the mask consumes every key, and only a back key lift
        // removes it.
        maskView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    windowManager.removeView(v);
                }
                return true;
            }
        });
        // Any finger lift anywhere on the mask removes it, and every touch is consumed, so nothing
        // behind the mask receives touches while it is shown.
        maskView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    windowManager.removeView(v);
                }
                return true;
            }
        });

        windowManager.addView(maskView, createGuideLayoutParams());
        // The flag is written after addView, so the guide is not marked as shown if addView
        // throws.
        MaskPrefs.getInstance().put(guideType, true);
    }

    public static void showMainCalcGuide(Context context, final ScrollView scrollView) {
        boolean guided = MaskPrefs.getInstance().getBooleanWithDefault("main_calc", false);
        if (guided) return;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final ObservableScrollView maskView = (ObservableScrollView) ViewUtils.inflateLayout(R.layout.layout_guide_main_calc);
        // Tapping main_guide_layout removes the whole mask, not just that child view.
        maskView.findViewById(R.id.main_guide_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(maskView);
            }
        });
        // 按屏幕宽度临时设置缩放比例，缩放完成后还原
        DimensionScaler.setFitScale(ScreenUtils.getScreenWidth() / UiConfig.getDesignWidth());
        ViewScaler.scaleView(maskView);
        // Because the fit scale is changed only around this one scaleView call, the screen-width
        // ratio applies to this mask alone.
        DimensionScaler.setFitScale(-2.1474836E09F);

        maskView.setFocusableInTouchMode(true);
        maskView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    windowManager.removeView(v);
                }
                return true;
            }
        });
        // Each scroll of the mask is copied to the page's ScrollView, so the content behind stays
        // lined up with the guide while the user scrolls.
        maskView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldL, int oldT) {
                scrollView.scrollTo(l, t);
            }
        });
        windowManager.addView(maskView, createGuideLayoutParams());
        MaskPrefs.getInstance().put("main_calc", true);
    }

    /**
     * No window type or token is set here, so the LayoutParams default type applies.
     */
    private static WindowManager.LayoutParams createGuideLayoutParams() {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 设置整个界面弹出动画
        params.windowAnimations = android.R.style.Animation_Activity;
        // 设置图片格式，效果为背景透明
        params.format = PixelFormat.TRANSPARENT;
        // 窗口外的触摸事件交给后面的窗口
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 设置浮动窗口长宽
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }
}
