/*
 * Starts as a splash page with the image as window background, then calls the subclass's
 * routeOnStart once per instance, on the first onStart; jumpTo opens the next page and finishes
 * this one so it leaves the back stack.
 */
package lib.ys.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;

import lib.ys.activity.ActivityEx;

/**
 * 启动时的路由页: 以闪屏图为窗口背景, 页面开始时调用 {@link #routeOnStart()} 跳转
 */
public abstract class ExtendedBaseActivity extends ActivityEx {

    /**
     * Set before routing so later onStart calls, such as on returning from another page, skip it;
     * it is not saved, so a recreated instance routes again.
     */
    private boolean routed;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(getSplashImageRes());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!routed) {
            routed = true;
            routeOnStart();
        }
    }

    @DrawableRes
    protected abstract int getSplashImageRes();

    protected abstract void routeOnStart();

    /**
     * 打开页面并关闭当前页
     */
    protected void jumpTo(Class<?> c) {
        startActivity(new Intent(this, c));
        finish();
    }
}
