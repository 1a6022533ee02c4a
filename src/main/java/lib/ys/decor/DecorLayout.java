/*
 * Builds a page root from an optional title bar and optional content view, placing the content
 * below the bar or under it according to a Position that falls back to the configured LayoutType.
 * The bar is added last so it draws over the content.
 */
package lib.ys.decor;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import lib.ys.config.TitleBarConfig;
import lib.ys.ex.TitleBarEx;

/**
 * 页面根布局: 可选的标题栏与页面内容
 */
public class DecorLayout extends RelativeLayout implements DecorHelper {

    /**
     * 默认的排列方式: linear, 内容在标题栏下方; relative, 标题栏浮在内容之上
     */
    public enum LayoutType {
        linear,
        relative
    }

    private TitleBarEx titleBar;
    private View contentView;
    private Position position;

    /**
     * @param titleBar    可为null, 即没有标题栏
     * @param contentView 可为null
     * @param position    为null时取 {@link TitleBarConfig#getLayoutType()}
     */
    public DecorLayout(Context context, TitleBarEx titleBar, View contentView, Position position) {
        super(context);
        this.titleBar = titleBar;
        this.contentView = contentView;
        // With no Position given, LayoutType.relative maps to above and anything else, including
        // an unset null, maps to top.
        if (position == null) {
            LayoutType type = TitleBarConfig.getLayoutType();
            position = type == LayoutType.relative ? Position.above : Position.top;
        }
        this.position = position;
        // The id must exist before createContentParams runs, since the BELOW rule refers to it.
        if (titleBar != null) {
            titleBar.setId(View.generateViewId());
        }
        if (contentView != null) {
            addView(contentView, createContentParams());
        }
        // Added after the content so the bar is the last child; DecorViewEx relies on that when it
        // inserts its state views.
        if (titleBar != null) {
            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, TitleBarEx.getBarHeight(context));
            p.addRule(ALIGN_PARENT_TOP);
            addView(titleBar, p);
        }
    }

    /**
     * 内容区域的布局参数, 位置为top时在标题栏下方
     */
    protected LayoutParams createContentParams() {
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (titleBar != null && position == Position.top) {
            p.addRule(BELOW, titleBar.getId());
        }
        return p;
    }

    public TitleBarEx getTitleBar() {
        return titleBar;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Both setters need a title bar; with a null one they throw NullPointerException.
     */
    public void setTitleView(View v, OnClickListener l) {
        titleBar.addViewMid(v, l);
    }

    public void setBackgroundAlpha(int alpha) {
        titleBar.setBackgroundAlpha(alpha);
    }
}
