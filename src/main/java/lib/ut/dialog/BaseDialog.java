/*
 * Common frame for the app's dialogs: a fixed layout with a title, a content area and a close
 * button. initViews inflates the subclass's custom layout into the content area. setupViews binds
 * the close button and sets the title when getTitleResId returns a nonzero id. Subclasses handle
 * the close click in their own onClick and must call super.initViews before looking up their own
 * views.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.layout2.LayoutParamsFactory;

public abstract class BaseDialog extends lib.ys.dialog.BaseDialog {

    private TextView titleView;
    private RelativeLayout contentLayout;
    private View closeView;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final int getContentViewId() {
        return AppResources.Layout.dialog_base_layout;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(AppResources.Id.dialog_tv_title);
        contentLayout = (RelativeLayout) findView(AppResources.Id.dialog_layout_content);
        closeView = findView(AppResources.Id.dialog_iv_close);

        View view = View.inflate(getContext(), getCustomLayoutId(), null);
        // The custom content matches the parent's width and wraps its height.
        contentLayout.addView(view, LayoutParamsFactory.createRelativeParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
    }

    @Override
    public void setupViews() {
        bindClick(AppResources.Id.dialog_iv_close);

        // Zero is the default and means no title. Subclasses can override getTitleResId, or call
        // setTitle after initViews.
        if (getTitleResId() != 0) {
            titleView.setText(getTitleResId());
        }
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    @LayoutRes
    protected abstract int getCustomLayoutId();

    @StringRes
    protected int getTitleResId() {
        return 0;
    }

    /**
     * Needs initViews to have run, since closeView is assigned there.
     */
    protected void hideCloseButton() {
        goneView(closeView);
    }
}
