/*
 * A drawer that slides up from below: its hidden position is its own height down and it is shown
 * at translation 0. The title gets a fixed label and the close icon collapses the panel.
 */
package lib.ut.view.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources.Id;
import lib.ut.AppResources.Layout;

public class ProfileDrPanel extends BaseDrPanel {
    public ProfileDrPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the title and close icon are left unset.
        if(isInEditMode()){
            return;
        }
        ((TextView)findViewById(Id.dialog_tv_title)).setText("服务");
        ((ImageView)findViewById(Id.dialog_iv_close)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = false;
                switch(event.getAction()){
                    // Collapses on finger release only; other touch actions return false and are
                    // left to the icon's own handling.
                    case MotionEvent.ACTION_UP:
                    collapse();
                    consume = true;
                    break;
                }
                return consume;
            }
        });
    }

    @Override protected int getContentResId() {
        return Layout.layout_action_view_profile;
    }

    @Override protected void adjustPosition() {
        setTranslationY(getHeight());
    }

    /**
     * Public here, unlike the base, and it does not clear the FlowView selection, so closing with
     * the icon keeps checked categories.
     */
    @Override public void collapse() {
        animate().translationY(getHeight())
            .setDuration(animDuration)
            .setInterpolator(new DecelerateInterpolator())
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setExpanded(false);
                }
            }).start();
    }
}
