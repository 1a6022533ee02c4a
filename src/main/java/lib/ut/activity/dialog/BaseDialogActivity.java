/*
 * Template for dialog-style screens. It sets a fixed frame layout with a title and a close icon,
 * inflates the subclass's layout from getLayoutId into the content area, and finishes when the
 * icon is clicked. The title comes from getTitleResId when that is non-zero, and otherwise from
 * getDialogTitle.
 */
package lib.ut.activity.dialog;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ut.R;
import lib.app.activity.base.PlainActivity;
import lib.ys.AppContext;
import lib.ys.layout2.LayoutParamsFactory;

/**
 * 对话框模板
 *
 */
public abstract class BaseDialogActivity extends PlainActivity {

    private TextView titleView;
    private RelativeLayout contentLayout;

    @Override
    public final int getContentViewId() {
        return R.layout.dialog_base_layout;
    }

    @Override
    public void initViews() {
        titleView = findView(R.id.dialog_tv_title);

        contentLayout = findView(R.id.dialog_layout_content);

        // getLayoutId is read here, so a subclass must have a valid layout id by the time
        // initViews runs. The inflated view fills the width and wraps its height.
        View view = View.inflate(AppContext.getContext(), getLayoutId(), null);
        fit(view);
        contentLayout.addView(view, LayoutParamsFactory.createRelativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setupViews() {

        setOnClick(R.id.dialog_iv_close);

        //设置对话框标题
        if (getTitleResId() != 0) {
            titleView.setText(getTitleResId());
        } else {
            titleView.setText(getDialogTitle());
        }
    }

    protected String getDialogTitle() {
        return null;
    }

    @StringRes
    protected int getTitleResId() {
        return 0;
    }

    /**
     * Subclasses that override onClick must call super to keep the close icon working.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_iv_close) {
            finish();
        }
    }

    protected @LayoutRes
    abstract int getLayoutId();

    protected void hideCloseButton() {
        goneView(findViewById(R.id.dialog_iv_close));
    }
}
