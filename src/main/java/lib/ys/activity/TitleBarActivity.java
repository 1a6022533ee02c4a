/*
 * Builds the page's title bar as a TitleBarEx on this activity; getNavBar and getTitleBar both
 * read the title bar back from the decor layout.
 */
package lib.ys.activity;

import lib.ys.ex.TitleBarEx;

/**
 * 带标题栏的页面
 */
public abstract class TitleBarActivity extends ActivityEx {

    @Override
    protected TitleBarEx createTitleBar() {
        return new TitleBarEx(this);
    }

    public TitleBarEx getNavBar() {
        return getDecorLayout().getTitleBar();
    }

    public TitleBarEx getTitleBar() {
        return getNavBar();
    }
}
