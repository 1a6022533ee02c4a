/*
 * Applies pixel sizes, margins and text size to views; size changes on RelativeLayout and
 * LinearLayout children are deferred to a one-shot pre-draw listener so they take effect once the
 * view is laid out.
 */
package lib.ys.layout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ys.layout2.LayoutParamsFactory;

public class LayoutParamsHelper
{
	public static void setRelativeSize(final View v, final int width, final int height)
	{ setRelativeSize(v, width, height, null); }
	
	public static void setRelativeSize(final View v, final int width, final int height, final int[] rule)
	{	
		// If the tree observer is no longer alive, nothing is registered and the size is never
		// applied.
		if (v.getViewTreeObserver().isAlive())
		{
			v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override public boolean onPreDraw()
				{
					// The view's parent must give it RelativeLayout params, or this cast fails
					// during drawing.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
					params.width = width;
					params.height = height;
					if (rule != null && rule.length == 4)
						params.setMargins(rule[0], rule[1], rule[2], rule[3]);
					v.setLayoutParams(params);
					// The listener removes itself so the change runs once, and returning false
					// skips this frame so it is redrawn with the new params.
					v.getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
		}
	}
	
	public static void setLinearSize(final View v, final int width, final int height)
	{ setLinearSize(v, width, height, null); }
	
	public static void setLinearSize(final View v, final int width, final int height, final int[] rule)
	{	
		if (v.getViewTreeObserver().isAlive())
		{
			v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override public boolean onPreDraw()
				{
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
					params.width = width;
					params.height = height;
					if (rule != null && rule.length == 4)
						params.setMargins(rule[0], rule[1], rule[2], rule[3]);
					v.setLayoutParams(params);
					v.getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
		}
	}
	
	public static void setMarginParams(View v, int left, int top, int right, int bottom)
	{
		// Views without margin-capable params are left unchanged.
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
		{
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			params.setMargins(left, top, right, bottom);
			v.setLayoutParams(params);
		}
	}
	
	/**
	 * The size is taken as raw pixels, not scaled units.
	 */
	public static void setTextSizePx(TextView btn, int size) { btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size); }
}
