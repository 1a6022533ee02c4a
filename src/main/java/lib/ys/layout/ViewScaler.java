/*
 * Rescales an already inflated view hierarchy in place: layout sizes, margins, padding, text size,
 * line spacing and compound drawables are passed through DimensionScaler.pxToDesign. scaleView
 * walks child views recursively, recording each child in a static set so a view is not scaled
 * twice until clearScaledViews empties it. layoutAbsolute separately sizes and positions a view
 * inside an AbsoluteLayout, optionally centering it on the screen, during the next pre-draw pass.
 */
package lib.ys.layout;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import lib.ys.AppResources;
import lib.ys.util.ScreenUtils;
import lib.ys.util.DeviceInfo;

public class ViewScaler
{
	/**
	 * CENTER_HORIZONTAL and CENTER_VERTICAL are sentinel coordinates that layoutAbsolute replaces
	 * with a centered position.
	 */
	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT,
			   				WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT,
							CENTER_HORIZONTAL = -11, CENTER_VERTICAL = -12;
	/**
	 * Static and emptied only by clearScaledViews, so it keeps references to every view it has
	 * scaled.
	 */
	private static Set<View> scaledViews = new HashSet<View>();
	
	public static void layoutAbsolute(final View view, final int x, final int y)
	{
		if (view.getViewTreeObserver().isAlive() )
		{
			view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override public boolean onPreDraw()
				{
					AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
					// Width and height go through scaleSize, which leaves MATCH_PARENT and
					// WRAP_CONTENT untouched, so the switch below can see both.
					params.width = scaleSize(params.width);
					params.height = scaleSize(params.height);
					// Example: screen width 1080 and scaled width 400 give x = 340; WRAP_CONTENT
					// uses the view's current width instead.
					if (x == CENTER_HORIZONTAL)
					{
						switch (params.width)
						{
						case MATCH_PARENT: params.x = 0; break;
						case WRAP_CONTENT: params.x = (ScreenUtils.getScreenWidth() - view.getWidth()) / 2; break;
						default: params.x = (ScreenUtils.getScreenWidth() - params.width) / 2; break;
						}
					}
					else
					{
						params.x = x;
					}
					if (y == CENTER_VERTICAL)
					{
						switch (params.height)
						{
						case MATCH_PARENT: params.y = 0; break;
						case WRAP_CONTENT: params.y = (ScreenUtils.getScreenHeight() - view.getHeight()) / 2; break;
						default: params.y = (ScreenUtils.getScreenHeight() - params.height) / 2; break;
						}
					}
					else
					{
						params.y = y;
					}
					// Padding is scaled here too, since scaleMarginParams is not used on this
					// path.
					int left = scaleMargin(view.getPaddingLeft()),
						top = scaleMargin(view.getPaddingTop()),
						right = scaleMargin(view.getPaddingRight()),
						bottom = scaleMargin(view.getPaddingBottom());
					view.setPadding(left, top, right, bottom);
					view.setLayoutParams(params);
					view.getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static float getLineSpacingExtra(TextView tv)
	{
		float lineSpacingExtra = 0;
		// Before Jelly Bean the extra spacing cannot be read, so 0 is used.
		if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN)
			lineSpacingExtra = tv.getLineSpacingExtra();
		return lineSpacingExtra;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void applyLineSpacing(TextView tv)
	{
		// The scaled extra replaces the old one and the multiplier is reset to 1.
		if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB)
			tv.setLineSpacing(scaleFloat(getLineSpacingExtra(tv)), 1.0f);
	}
	
	private static void scaleTextView(TextView tv)
	{
		applyLineSpacing(tv);
		Drawable[] drawables = tv.getCompoundDrawables();
		if (drawables.length > 0)
		{
			tv.setCompoundDrawablePadding(scaleMargin(tv.getCompoundDrawablePadding()));
			// Drawable bounds are scaled only when the text view's height is MATCH_PARENT.
			if (tv.getLayoutParams() != null && (tv.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT))
			{
				for (int i = 0; i < drawables.length; i++)
				{
					if (drawables[i] != null)
					{
						Rect r = drawables[i].getBounds();
						drawables[i].setBounds(scaleMargin(r.left), scaleMargin(r.top), scaleMargin(r.right), scaleMargin(r.bottom));
					}
				}
			}
		}
		// getTextSize returns pixels, which are scaled and truncated to an int.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFloat(tv.getTextSize()));
	}
	
	private static void scaleMarginParams(View view, ViewGroup.MarginLayoutParams params)
	{
		params.width = scaleSize(params.width);
		params.height = scaleSize(params.height);
		params.leftMargin = scaleMargin(params.leftMargin);
		params.rightMargin = scaleMargin(params.rightMargin);
		params.topMargin = scaleMargin(params.topMargin);
		params.bottomMargin = scaleMargin(params.bottomMargin);
		view.setPadding(scaleMargin(view.getPaddingLeft()), scaleMargin(view.getPaddingTop()), scaleMargin(view.getPaddingRight()), scaleMargin(view.getPaddingBottom()));
	}
	
	private static int scaleSize(final int size)
	{
		// 0, 1 and the two layout flags are kept as they are; every other value is scaled.
		switch (size)
		{
		case 0:
		case MATCH_PARENT:
		case WRAP_CONTENT:
		case 1:
				return size;
		default:
				return DimensionScaler.pxToDesign(size);
		}
	}
	
	private static int scaleMargin(final int margin)
	{
		// Only 0, -1 and 1 are kept, so -2 is scaled like an ordinary margin.
		switch (margin)
		{
		case 0:
		case -1:
		case 1:
				return margin;
		default:
				return DimensionScaler.pxToDesign(margin);
		}
	}
	
	/**
	 * The fraction is dropped before scaling, so 14.7 is treated as 14.
	 */
	private static int scaleFloat(final float value) { return scaleMargin((int) value); }
	
	private static void scaleViewTree(final ViewGroup group, boolean preDraw)
	{
		// With preDraw the children are scaled on the next pre-draw pass, otherwise immediately.
		if (preDraw)
		{
			if (group.getViewTreeObserver().isAlive())
			{
				group.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
				{
					@Override public boolean onPreDraw()
					{
						scaleChildren(group);
						group.getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
				});
			}
		}
		else
		{
			scaleChildren(group);
		}
	}
	
	private static void scaleChildren(ViewGroup group)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (scaledViews.contains(child))
				continue;
			// A child is recorded before the id check, so the two skipped views are also never
			// revisited.
			scaledViews.add(child);
			if (child.getId() == AppResources.id.flat_bar || child.getId() == AppResources.id.title_divider)
				continue;
			// Nested groups recurse through scaleView; their own layout params are then scaled by
			// the call below.
			if (child instanceof ViewGroup)
				scaleView(child);
			else if (child instanceof TextView)
				scaleTextView((TextView) child);
			scaleViewParams(child);
		}
	}
	
	private static void scaleViewParams(View child)
	{
		// Only RelativeLayout and LinearLayout parents are assumed to hold margin params; other
		// parents leave the child's params alone.
		if (child.getParent() instanceof RelativeLayout || child.getParent() instanceof LinearLayout)
		{
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			scaleMarginParams(child, p);
			child.setLayoutParams(p);
		}
	}
	
	public static void scaleView(View view)
	{
		// The group passed in has only its children scaled, not its own params; views that are
		// neither a group nor a text view are ignored.
		if (view instanceof ViewGroup)
		{
			scaleViewTree((ViewGroup) view, false);
		}
		else if (view instanceof TextView)
		{
			scaleTextView((TextView) view);
			scaleViewParams(view);
		}
	}
	
	/**
	 * Empties the record so previously scaled views can be scaled again.
	 */
	public static void clearScaledViews() { scaledViews.clear(); }
}
