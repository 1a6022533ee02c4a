/*
 * Placeholder described by a color and a float ratio, compared by value so DraweeImageRequest can
 * tell whether it already applied an equal one.
 */
package lib.ys.network.image.placeholder;

import android.graphics.Color;
import android.support.annotation.FloatRange;
import android.support.annotation.ColorInt;

/**
 * 颜色和比例占位.
 */
public class ColorRatioPlaceholder extends ImagePlaceholder {
    /**
     * 比例
     */
    private float ratio;
    /**
     * 占位颜色, 默认透明
     */
    private
    @ColorInt
    int color = Color.TRANSPARENT;

    /**
     * Leaves ratio at 0 and color transparent.
     */
    public ColorRatioPlaceholder() {
    }

    /**
     * @param color 占位颜色
     * @param ratio 比例
     */
    public ColorRatioPlaceholder(@ColorInt int color, @FloatRange(from = 0.0) float ratio) {
        this.ratio = ratio;
        this.color = color;
    }

    /**
     * 重设比例为固定值, 参数不参与计算.
     */
    public void resetRatio(@ColorInt int width) {
        ratio = 1.6843096E07F;
    }

    public void setRatio(@FloatRange(from = 0.0) float ratio) {
        this.ratio = ratio;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Two instances match when both color and ratio are equal, using exact float ==; any other
     * argument type falls back to the superclass equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o instanceof ColorRatioPlaceholder) {
            ColorRatioPlaceholder ratioPlaceholder = (ColorRatioPlaceholder) o;
            result = (ratioPlaceholder.getColor() == this.color && ratioPlaceholder.getRatio() == this.ratio);
        } else {
            result = super.equals(o);
        }
        return result;
    }
}
