/*
 * Extends the page root with optional loading and error overlays that fill the content area
 * beneath the title bar, and setViewState shows at most one of them. The loading overlay exists
 * only when the configured loading mode is non-zero, the error view only when a net error view
 * class is configured.
 */
package lib.ys.decor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import lib.ys.config.AppUiConfig;
import lib.ys.ex.TitleBarEx;

/**
 * 页面根布局, 在 {@link DecorLayout} 之上加入加载中与网络错误两种状态的视图.
 * 状态: 0 显示内容, 1 加载中, 2 加载失败
 */
public class DecorViewEx extends DecorLayout {

    /**
     * 标题栏的装饰方式, 与 {@link Position} 相同: above, 标题栏浮在内容之上
     */
    public enum DecorMode {
        top,
        above
    }

    private static final int KStateLoading = 1;
    private static final int KStateError = 2;

    private View loadingView;
    private ErrorDecorEx errorView;
    private int state;

    /**
     * @param stateLayout 是否加入加载中与网络错误视图
     */
    public DecorViewEx(Context context, TitleBarEx titleBar, View contentView, Position position,
                       boolean stateLayout, ErrorDecorEx.OnRetryClickListener l) {
        super(context, titleBar, contentView, position);
        if (!stateLayout) {
            return;
        }
        // The overlay is clickable so touches during loading do not reach the content below.
        if (AppUiConfig.getLoadingMode() != 0) {
            FrameLayout layout = new FrameLayout(context);
            layout.setClickable(true);
            layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingView = addStateView(layout);
        }
        Class<?> c = AppUiConfig.getNetErrorView();
        if (c != null) {
            // getConstructor finds only public constructors; a missing one, a failing constructor
            // or a class that is not an ErrorDecorEx all end in the wrapped IllegalStateException.
            try {
                errorView = (ErrorDecorEx) c.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException(c.getName() + " needs a (Context) constructor", e);
            }
        }
        if (errorView != null) {
            errorView.setOnRetryListener(l);
            addStateView(errorView);
        }
    }

    /**
     * The title bar, when present, is the last child, so inserting at childCount minus one keeps
     * each overlay under it; with content and bar, the first overlay goes to index 1 and the
     * second to index 2.
     */
    private View addStateView(View v) {
        v.setVisibility(GONE);
        // 在标题栏之下, 使返回键仍可点击
        addView(v, getChildCount() - (getTitleBar() == null ? 0 : 1), createContentParams());
        return v;
    }

    /**
     * Any value other than 1 or 2, such as 0, hides both overlays; overlays that were never
     * created are skipped.
     */
    public void setViewState(int state) {
        this.state = state;
        setVisible(loadingView, state == KStateLoading);
        setVisible(errorView, state == KStateError);
    }

    public int getViewState() {
        return state;
    }

    public View getLoadingView() {
        return loadingView;
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
