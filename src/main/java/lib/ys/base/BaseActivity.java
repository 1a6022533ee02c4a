/*
 * Adds helpers that register and remove pre-draw and global-layout listeners on the view tree
 * observer of the page's decor layout. A listener stays registered until the matching remove call
 * is made with that same listener.
 */
package lib.ys.base;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;

import lib.ys.activity.TitleBarActivity;

/**
 * 带标题栏的页面, 加上对页面视图树的监听
 */
public abstract class BaseActivity extends TitleBarActivity {

    protected void addOnPreDrawListener(OnPreDrawListener l) {
        getDecorLayout().getViewTreeObserver().addOnPreDrawListener(l);
    }

    protected void removeOnPreDrawListener(OnPreDrawListener l) {
        getDecorLayout().getViewTreeObserver().removeOnPreDrawListener(l);
    }

    protected void addOnGlobalLayoutListener(OnGlobalLayoutListener l) {
        getDecorLayout().getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    protected void removeOnGlobalLayoutListener(OnGlobalLayoutListener l) {
        getDecorLayout().getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }
}
