/*
 * Adds an on/off switch for swiping. While scrollable is false, both touch hooks return false, so
 * the pager neither intercepts nor consumes touches and a drag cannot change the page.
 */
package lib.ys.view.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerEx extends ViewPager
{
	private boolean	scrollable	= true;

	public ViewPagerEx(Context context)
	{
		super(context);
	}

	public ViewPagerEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (scrollable)
			return super.onInterceptTouchEvent(ev);

		// Returning false leaves the event to child views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (scrollable)
			return super.onTouchEvent(ev);

		return false;
	}

	/**
	 * @return the scrollable
	 */
	public boolean isScrollable()
	{
		return scrollable;
	}

	/**
	 * @param scrollable
	 *            the scrollable to set
	 */
	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}

}
