/*
 * Converts design-unit sizes to screen pixels by multiplying by the configured design scale and a
 * screen-fit scale, and applies those sizes, margins and text sizes to views through
 * LayoutParamsHelper. The fit scale and density are computed once and cached in static fields;
 * setFitScale overrides the computed value.
 */
package lib.ys.layout;

import android.support.annotation.DimenRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.ys.config.DesignConfig;
import lib.ys.util.ScreenUtils;
import lib.ys.util.res.ResourceHelper;

public class DimensionScaler
{	
	/**
	 * Integer.MIN_VALUE marks a value not yet computed; both are filled on first use.
	 */
	private static float fitScale = Integer.MIN_VALUE, density = Integer.MIN_VALUE;
	public static int toPx(float design) { return (int) (design * DesignConfig.getScale() * getFitScale()); }
	public static int resToPx(@DimenRes int id) { return (int) (resToDesign(id) * DesignConfig.getScale() * getFitScale()); }	
	/**
	 * Divides by density first, then scales: with density 3, 30 px becomes 10 before toPx.
	 */
	public static float pxToDesign(float px) { return toPx(px / getDensity()); } 
	public static int pxToDesign(int px) { return (int) pxToDesign((float) px); }
	public static float getDensity()
	{ 
		if (density == Integer.MIN_VALUE) 
			density = ScreenUtils.getDensity(); 
		return density; 
	}
	
	public static void setRelativeSize(View view, int width, int height)
	{ setRelativeSize(view, width, height, null); }
	public static void setRelativeSize(View view, int width, int height, int[] rule)
	{
		// The caller's array is overwritten in place with pixel values, and only when it holds
		// exactly four entries.
		if (rule != null && rule.length == 4)
		{
			rule[0] = toPx(rule[0]);
			rule[1] = toPx(rule[1]);
			rule[2] = toPx(rule[2]);
			rule[3] = toPx(rule[3]);
		}
		LayoutParamsHelper.setRelativeSize(view, scaleDimension(width), scaleDimension(height), rule);
	}
	
	public static void setLinearSize(View view, int width, int height)
	{ setLinearSize(view, width, height, null); }
	public static void setLinearSize(View view, int width, int height, int[] rule)
	{
		if (rule != null && rule.length == 4)
		{
			rule[0] = toPx(rule[0]);
			rule[1] = toPx(rule[1]);
			rule[2] = toPx(rule[2]);
			rule[3] = toPx(rule[3]);
		}
		LayoutParamsHelper.setLinearSize(view, scaleDimension(width), scaleDimension(height), rule);
	}
	
	public static void setScaledMargins(View view, int left, int top, int right, int bottom)
	{ LayoutParamsHelper.setMarginParams(view, toPx(left), toPx(top), toPx(right), toPx(bottom)); }
	
	public static void setScaledTextSize(TextView view, int sizePx) { LayoutParamsHelper.setTextSizePx(view, toPx(sizePx)); }
	
	private static int scaleDimension(int dim)
	{
		// MATCH_PARENT and WRAP_CONTENT are flags, not sizes, so they pass through unscaled.
		switch (dim)
		{
		case ViewGroup.LayoutParams.MATCH_PARENT:
		case ViewGroup.LayoutParams.WRAP_CONTENT: break;
		default: dim = toPx(dim); break;
		}
		return dim;
	}
	
	public static float getFitScale()
	{
		if (fitScale == Integer.MIN_VALUE)
		{
			float widthFactor = 0, heightFactor = 0;
			// In landscape the design width and height are swapped so each screen axis is compared
			// with the matching design axis.
			if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight())
			{
				widthFactor = ScreenUtils.getScreenWidth() / DesignConfig.getDesignHeight();
				heightFactor = ScreenUtils.getScreenHeight() / DesignConfig.getDesignWidth();
			}
			else
			{
				widthFactor = ScreenUtils.getScreenWidth() / DesignConfig.getDesignWidth();
				heightFactor = ScreenUtils.getScreenHeight() / DesignConfig.getDesignHeight();
			}
			// The smaller factor wins so scaled content fits both axes; a 1080x1920 screen against
			// a 720x1280 design gives 1.5 on each.
			fitScale = widthFactor < heightFactor ? widthFactor : heightFactor;
		}
		return fitScale;
	}
	
	// 不需要自动判断的比例设置
	public static void setFitScale(float scale) { fitScale = scale; }
	/**
	 * Reads the dimension in pixels and divides by density, truncating to an int.
	 */
	public static int resToDesign(@DimenRes int resId) { return (int) (ResourceHelper.getDimension(resId) / getDensity()); }
}
