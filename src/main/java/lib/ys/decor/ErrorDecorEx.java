/*
 * Base for the error overlay: the constructor runs initData, inflates the subclass layout into
 * itself, then runs setViews, where the subclass marks its retry control with setOnRetryClick.
 */
package lib.ys.decor;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 网络错误视图的基类, 由 {@link lib.ys.config.AppUiConfig#setNetErrorView(Class)} 指定子类,
 * 子类需有 (Context) 构造方法
 */
public abstract class ErrorDecorEx extends FrameLayout {

    /**
     * 点击重试, 返回是否已处理
     */
    public interface OnRetryClickListener {
        boolean onRetryClick();
    }

    private OnRetryClickListener listener;

    public ErrorDecorEx(Context context) {
        super(context);
        // These run inside the base constructor, before the subclass's own field initializers, so
        // those initializers overwrite anything initData assigns.
        initData();
        inflate(context, getContentViewId(), this);
        setViews();
        // 挡住下面的内容
        setClickable(true);
    }

    public abstract int getContentViewId();

    public abstract void initData();

    public abstract void setViews();

    public void setOnRetryListener(OnRetryClickListener l) {
        listener = l;
    }

    /**
     * 点击该id的视图时重试
     */
    protected void setOnRetryClick(@IdRes int id) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction, as
                // DecorViewEx does, still applies; its return value is ignored.
                if (listener != null) {
                    listener.onRetryClick();
                }
            }
        });
    }
}
