/*
 * Base for a drawer panel: it inflates the subclass layout, finds a mask view and a FlowView in
 * it, and moves itself out of sight once its height is known. Subclasses choose the hidden offset
 * through adjustPosition and collapse, while expand always animates back to translation 0. The
 * expanded flag changes only when an animation ends, so a toggle during a running animation acts
 * on the previous state.
 */
package lib.ut.view.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import lib.ut.AppResources.Id;
import lib.ut.view.FlowView;

/**
 * Description: 抽屉布局的root View 
 */

public abstract class BaseDrPanel extends RelativeLayout {

    private View maskView;
    private FlowView flowView;
    /**
     * Milliseconds shared by expand and the subclasses' collapse animations.
     */
    protected static final int animDuration = 200;

    private boolean expanded = false;

    public BaseDrPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // getContentResId is called from this superclass constructor, before subclass fields are
        // set, so overrides must not depend on them.
        inflate(context, getContentResId(), this);
        maskView = findViewById(Id.action_view_mask);
        flowView = (FlowView)findViewById(Id.action_view_fv);
        // Tapping the mask closes the drawer, or opens it while it is collapsed.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        //让flowView自己消费点击事件

        flowView.setClickable(true);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Height is 0 until the first measured layout, when an offset would not hide
                // anything, so the listener waits for a real height and then removes itself so the
                // offset is applied once.
                if(getHeight()!=0){
                    adjustPosition();
                    // removeOnGlobalLayoutListener exists only from API 16; older versions need
                    // the deprecated name.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle(){
        if(expanded){
            collapse();
            // Closing through toggle also unchecks every category and clears the selected id.
            flowView.clearChecked();
        }else {
            expand();
        }
    }

    protected void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public FlowView getFlowView() {
        return flowView;
    }

    protected void expand(){
        animate().translationY(0)
                .setDuration(animDuration)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setExpanded(true);
                    }
                }).start();
    }

    protected abstract int getContentResId();

    protected abstract void adjustPosition();

    protected abstract void collapse();
}
