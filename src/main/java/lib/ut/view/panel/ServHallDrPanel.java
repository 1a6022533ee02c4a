/*
 * A drawer that drops down from above: adjustPosition lifts it by its full height to hide it,
 * collapse animates back there, and the base expand brings it to translation 0.
 */
package lib.ut.view.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import lib.ut.AppResources.Layout;

/**
 * Description: 需求选择器面板 
 */

public class ServHallDrPanel extends BaseDrPanel{

    public ServHallDrPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentResId() {
        return Layout.layout_action_view_sh;
    }

    @Override
    protected void adjustPosition() {
        setTranslationY(-getHeight());
    }

    @Override
    protected void collapse() {
        // Reads getHeight at call time, so a panel 400px tall animates to -400 and ends with
        // expanded set to false.
        animate().translationY(-getHeight())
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
