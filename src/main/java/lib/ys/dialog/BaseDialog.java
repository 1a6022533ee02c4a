/*
 * Gives dialogs a fixed build sequence in the constructor and click binding in which every bound
 * view dismisses the dialog unless a subclass overrides onClick.
 */
package lib.ys.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

/**
 * 对话框基类. 构造时依次调用 initData, getContentViewId, initViews, findViews, setupViews, setViews,
 * 所以显示之前就可以设置它的视图
 */
public abstract class BaseDialog extends DialogEx implements OnClickListener {

    protected final String tag = getClass().getSimpleName();

    public BaseDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These hooks run before the subclass's field initializers, which then overwrite any
        // values set here.
        initData();
        setContentView(getContentViewId());
        initViews();
        findViews();
        setupViews();
        setViews();
    }

    @LayoutRes
    public abstract int getContentViewId();

    public abstract void initData();

    public void initViews() {
    }

    public void findViews() {
    }

    public void setupViews() {
    }

    public void setViews() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    public void bindClick(View v) {
        v.setOnClickListener(this);
    }

    /**
     * The id must be in the content view; otherwise findViewById returns null and bindClick
     * throws.
     */
    public void bindClick(@IdRes int id) {
        bindClick(findViewById(id));
    }

    public void setOnClick(@IdRes int id) {
        bindClick(id);
    }

    public void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void goneView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * A bound view that the dialog doesn't handle closes it.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
