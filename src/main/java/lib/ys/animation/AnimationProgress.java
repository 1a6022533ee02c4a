/*
 * Computes how far an animation has progressed from wall-clock time. configure sets duration,
 * delay and the easing curve, start records the begin time shifted by the delay, and each
 * getProgress call maps elapsed time to a fraction passed through the chosen interpolator.
 * getProgress needs an interpolator, and only configure creates one, so configure must run before
 * it.
 */
package lib.ys.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 动画进度计算器
 */
public class AnimationProgress {

    /**
     * Equals InterpolatorType.DECELERATE.
     */
    public static final int DEFAULT_INTERPOLATOR_TYPE = 1;

    private long startTime;
    private long duration;
    private long delay;
    private int interpolatorType;
    private Interpolator interpolator = null;

    /**
     * @param duration 持续时间（毫秒）
     * @param interpolatorType 插补器类型
     * @param delay 延迟播放时间（毫秒）
     */
    public void configure(long duration, @InterpolatorType int interpolatorType, long delay) {
        if (this.duration != duration) {
            this.duration = duration;
        }
        // interpolatorType starts at 0, so the first call with any of the four types builds an
        // interpolator; a value outside 1 to 4 leaves the previous interpolator in place.
        if (this.interpolatorType != interpolatorType) {
            this.interpolatorType = interpolatorType;
            switch (this.interpolatorType) {
                case InterpolatorType.DECELERATE:
                    interpolator = new DecelerateInterpolator();
                    break;
                case InterpolatorType.OVERSHOOT:
                    interpolator = new OvershootInterpolator();
                    break;
                case InterpolatorType.LINEAR:
                    interpolator = new LinearInterpolator();
                    break;
                case InterpolatorType.ACCELERATE:
                    interpolator = new AccelerateInterpolator();
                    break;
            }
        }
        if (this.delay != delay) {
            this.delay = delay;
        }
    }

    /**
     * @return 动画进程 [0, 1]
     */
    public float getProgress() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        float progress;
        // Until the delay has passed, startTime lies in the future and the result is 0.
        if (elapsedTime < 0) {
            progress =0;
        }
        else if (elapsedTime >= duration) {
            progress =1;
        }
        else {
            // Example: a duration of 500 with 250 ms elapsed gives 0.5 before easing; the
            // overshoot curve can return values above 1 before it settles.
            float linearProgress = (float) elapsedTime / duration;
            progress =interpolator.getInterpolation(linearProgress);
        }
        return progress;
    }

    /**
     * 启动动画
     */
    public void start()  {
        // The delay is folded into startTime here, so a later configure call that changes the
        // delay only takes effect on the next start.
        startTime =System.currentTimeMillis()+delay;
    }

    public Interpolator getInterpolator()   {
        return interpolator;
    }

    public long getDelay()  {
        return delay;
    }

    public long getDuration()   {
        return duration;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InterpolatorType {
        /**减速插补器（开始快，最后慢）**/
        int DECELERATE = 1;
        /**过冲插补器（超过终值后回头）**/
        int OVERSHOOT = 2;
        /**线性插值器**/
        int LINEAR = 3;
        /**加速插补器（开始慢，最后快）**/
        int ACCELERATE = 4;
    }
}
