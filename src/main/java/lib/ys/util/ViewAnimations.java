/*
 * Helpers that animate views with the platform animation APIs: fades, rotation, scaling and moves
 * through each view's ViewPropertyAnimator, width changes through an ObjectAnimator on layout
 * params, and factories for ValueAnimators and combined AnimatorSets. ViewPropertyAnimator changes
 * begin on the next frame even where start() is not called.
 */
package lib.ys.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimations {

    /**普遍时长(ms)**/
    public static final long DEFAULT_DURATION = 500;

    /**
     * Alpha is an int here, so only fully hidden (0) and fully visible (1) are reachable.
     */
    public static final int ALPHA_VISIBLE = 1;
    public static final int ALPHA_HIDDEN = 0;

    /**渐隐**/
    public static void fadeOut(View v) {
        fadeOut(v, DEFAULT_DURATION);
    }

    /**渐隐**/
    public static void fadeOut(View v,long duration) {
        setAlpha(v, ALPHA_HIDDEN, duration);
    }

    /**渐现**/
    public static void fadeIn(View v) {
        fadeIn(v, DEFAULT_DURATION);
    }

    /**渐现**/
    public static void fadeIn(View v,long duration) {
        setAlpha(v, ALPHA_VISIBLE, duration);
    }

    /**旋转**/
    public static void rotate(View v,int rotate,long duration) {
        v.animate().setDuration(duration).rotation(rotate);
    }

    /**改变透明度**/
    public static void setAlpha(View v,int alpha) {
        // A duration of 0 applies the alpha on the next frame with no visible fade.
        setAlpha(v, alpha, 0);
    }

    /**改变透明度**/
    public static void setAlpha(View v,int alpha,long duration) {
        v.animate().setDuration(duration).alpha(alpha);
    }

    /**渐变到指定大小**/
    public static void animateScaleX(View v,float scale,long duration) {
        v.animate().setDuration(duration).scaleX(scale);
    }

    /**动画变更宽度**/
    public static void animateWidth(View v,int width,long duration) {
        // ObjectAnimator finds getWidth and setWidth on the accessor by the property name "width".
        // With a single target value, the animation starts from the current layout width, which
        // may be a negative constant such as MATCH_PARENT (-1).
        ObjectAnimator.ofInt(new LayoutWidthAccessor(v), "width", width).setDuration(duration).start();
    }

    /**通用属性动画**/
    public static ValueAnimator createIntAnimator(int from, int to) {
        return createIntAnimator(from, to, DEFAULT_DURATION);
    }

    /**通用属性动画**/
    public static ValueAnimator createIntAnimator(int from, int to, long duration) {
        // Returned unstarted so the caller can add listeners before starting it.
        ValueAnimator mIntAnimator = ValueAnimator.ofInt(from, to);
        mIntAnimator.setDuration(duration);
        return mIntAnimator;
    }

    /**通用属性动画**/
    public static ValueAnimator createFloatAnimator(float from, float to, long duration) {
        ValueAnimator mFloatAnimator = ValueAnimator.ofFloat(from, to);
        mFloatAnimator.setDuration(duration);
        return mFloatAnimator;
    }

    /**缩放并移动到指定位置(默认时长)**/
    public static void scaleAndMove(View v,float centerX,float centerY) {
        // Scale 1 makes dx and dy zero, so this only moves the view's x and y to the given point.
        playScaleAndMove(v, 1, centerX, centerY, DEFAULT_DURATION);
    }

    /**缩放并移动到指定位置**/
    public static void scaleAndMove(View v,float centerX,float centerY,long duration) {
        playScaleAndMove(v, 1, centerX, centerY, duration);
    }

    public static ViewPropertyAnimator buildScaleAndMove(View v,float scale,float centerX,float centerY,long duration) {
        ViewPropertyAnimator animator = v.animate();
        animator.setDuration(duration);
        animator.scaleX(scale);
        animator.scaleY(scale);
        // With the default centre pivot, scaling pulls the visible edges in by half the lost size.
        // For example, width 200 and scale 0.5 give dx 50, x is set to centerX - 50, and the
        // visible left edge lands on centerX; the top edge lands on centerY the same way.
        float dx = (1 - scale) * v.getWidth() / 2;
        float dy = (1 - scale) * v.getHeight() / 2;
        animator.x(centerX - dx);
        animator.y(centerY - dy);
        return animator;
    }

    /**缩放并移动到指定位置**/
    public static void playScaleAndMove(View v,float scale,float centerX,float centerY,long duration) {
        buildScaleAndMove(v, scale, centerX, centerY, duration).start();
    }

    /**缩放并移动到指定位置(无动画)**/
    public static void scaleAndMoveNow(View v,float centerX,float centerY) {
        scaleAndMove(v, centerX, centerY, 0);
    }

    /**相对移动Y坐标到指定距离**/
    public static void translateYBy(View v,float offsetY) {
        ViewPropertyAnimator animator = v.animate();
        animator.setDuration(DEFAULT_DURATION);
        // Relative to where the view is when called, so repeated calls add up.
        animator.yBy(offsetY);
        animator.start();
    }

    /**相对移动Y坐标到指定距离**/
    public static void translateYBy(View v,float offsetY,int duration) {
        ViewPropertyAnimator animator = v.animate();
        animator.setDuration(duration);
        animator.yBy(offsetY);
        animator.start();
    }

    /**移动Y坐标到指定距离**/
    public static void translateYTo(View v,float screenY) {
        ViewPropertyAnimator animator = v.animate();
        animator.setDuration(DEFAULT_DURATION);
        animator.y(screenY);
        animator.start();
    }

    /**设置监听器**/
    public static void setAnimatorListener(View v,AnimatorListenerAdapter listener) {
        ViewPropertyAnimator animator = v.animate();
        // The listener stays on the view's shared animator and applies to later animations started
        // through v.animate() until it is replaced.
        animator.setListener(listener);
    }

    /**播放多个动画**/
    public static AnimatorSet playTogether(Animator... items) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(items);
        // Started at once and returned so callers can cancel or observe it.
        animatorSet.start();
        return animatorSet;
    }

    public static class LayoutWidthAccessor {
        private View view;
        public LayoutWidthAccessor(View v) {
            this.view = v;
        }

        public int getWidth() {
            return view.getLayoutParams().width;
        }

        public void setWidth(int width) {
            view.getLayoutParams().width = width;
            // Changing the layout params alone does not relayout the view; requestLayout applies
            // the new width.
            view.requestLayout();
        }
    }
}
