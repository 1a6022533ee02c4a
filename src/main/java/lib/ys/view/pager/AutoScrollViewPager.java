/*
 * A ViewPager that turns pages on a timer. A private Handler posts a WHAT_SCROLL message, and each
 * time it is handled it moves one page with scrollToNextPage and posts the next message after
 * interval, so the loop runs until stopAutoScroll removes the queued message. onTouchEvent pauses
 * the loop when a press lands and restarts it on release. In the border modes it also decides
 * whether a parent may intercept drags at the first or last page. Direction, cycle, border mode
 * and interval are plain fields read at each tick or touch, so setters take effect from the next
 * one.
 */
package lib.ys.view.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lib.ys.layout2.ViewUtils;
import lib.ys.layout2.ViewUtils.DurationScroller;

/**
 * 图片自动 轮播控件
 */
public class AutoScrollViewPager extends ViewPager
{

	/** 默认的 滚动速度。毫秒 */
	public static final int	DEFAULT_INTERVAL		= 1500;

	// 滚动的方向
	/** 由左向右 */
	public static final int	DIRECTION_LEFT			= 0;
	/** 由右向左 */
	public static final int	DIRECTION_RIGHT			= 1;

	//
	// 触摸到ViewPager尽头时的处理方式
	/** 嵌套的ViewPager可以拦截事件 */
	public static final int	SLIDE_BORDER_NONE		= 0;
	/** ViewPager直接轮播 */
	public static final int	SLIDE_BORDER_CYCLE		= 1;
	/** ViewPager不对touch事件拦截，但将事件派发给parentView做处理 */
	public static final int	SLIDE_BORDER_TO_PARENT	= 2;

	// handler的消息码
	public static final int	WHAT_SCROLL				= 0;
	/**
	 * Created in init, which both constructors call, so it is never null afterwards; the
	 * no-argument Handler binds to the Looper of the thread that builds the view.
	 */
	private Handler			handler;
	// 滚动速度
	private long			interval				= DEFAULT_INTERVAL;
	// 滚动方向
	private int				direction				= DIRECTION_RIGHT;
	// 是否循环
	private boolean			cycle					= true;
	// 触摸时是否停止滚动
	private boolean			stopScrollWhenTouch		= true;
	// 触摸到尽头时的处理方式
	private int				slideBorderMode			= SLIDE_BORDER_NONE;
	// 触摸到尽头时是否播放动画
	private boolean			borderAnimation			= true;
	// 是否开始自动滚动
	private boolean			autoScrolling			= false;
	// 触摸抬起后是否恢复自动滚动
	private boolean			resumeAfterTouch		= false;

	/**
	 * X of the latest touch event; it is compared with downX to tell which way a drag runs at a
	 * border page.
	 */
	private float			currentX				= 0;

	/**
	 * X of the most recent ACTION_DOWN.
	 */
	private float			downX					= 0;

	private DurationScroller	scroller				= null;

	public AutoScrollViewPager(Context context)
	{
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		handler = new ScrollHandler();
		initScroller();
	}

	/**
	 * 开始自动轮播
	 */
	public void startAutoScroll()
	{
		autoScrolling = true;
		scheduleNextScroll(interval);
	}

	/**
	 * 延迟指定毫秒后开始自动轮播
	 */
	public void startAutoScrollWithDelay(int delayMilli)
	{
		autoScrolling = true;
		scheduleNextScroll(delayMilli);
	}

	/**
	 * 停止自动轮播
	 */
	public void stopAutoScroll()
	{
		autoScrolling = false;
		resumeAfterTouch = false;
		// ScrollHandler reschedules without checking autoScrolling, so removing the queued message
		// is what actually stops the loop.
		handler.removeMessages(WHAT_SCROLL);
	}

	public void setScrollDuration(int dur)
	{
		scroller.setDuration(dur);
	}

	private void scheduleNextScroll(long delay)
	{
		// Clearing first keeps at most one tick queued, so repeated start calls do not speed up
		// paging.
		handler.removeMessages(WHAT_SCROLL);
		handler.sendEmptyMessageDelayed(WHAT_SCROLL, delay);
	}

	private void initScroller()
	{
		scroller = ViewUtils.attachScroller(this, 300);
	}

	public void scrollToNextPage()
	{
		PagerAdapter adapter = getAdapter();
		int currentItem = getCurrentItem();
		if (adapter != null)
		{
			int count = adapter.getCount();
			if (count > 1)
			{
				int newItem;
				// Any direction value other than DIRECTION_LEFT moves forward, matching what
				// getDirection reports.
				if (direction == DIRECTION_LEFT)
					newItem = currentItem - 1;
				else
					newItem = currentItem + 1;

				// Example: with count 5 and moving forward from item 4, newItem is 5, which equals
				// count, so it wraps to 0 when cycle is set and otherwise stays put; a count of 0
				// or 1 does nothing.
				if (newItem < 0)
				{
					if (cycle)
						setCurrentItem(count - 1, borderAnimation);
				}
				else if (newItem == count)
				{
					if (cycle)
						setCurrentItem(0, borderAnimation);
				}
				else
				{
					// Interior steps always animate; only the wrap-around jumps use
					// borderAnimation.
					setCurrentItem(newItem, true);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (stopScrollWhenTouch)
		{
			// Resume is armed only when a touch lands during auto scrolling. stopAutoScroll clears
			// resumeAfterTouch, so an explicit stop keeps later ups from restarting the loop.
			if (ev.getAction() == MotionEvent.ACTION_DOWN && autoScrolling)
			{
				stopAutoScroll();
				resumeAfterTouch = true;
			}
			else if (ev.getAction() == MotionEvent.ACTION_UP && resumeAfterTouch)
			{
				// This waits a full interval before the next page; resumeAfterTouch stays set
				// until the next stopAutoScroll.
				startAutoScroll();
			}
		}

		if (slideBorderMode == SLIDE_BORDER_TO_PARENT || slideBorderMode == SLIDE_BORDER_CYCLE)
		{
			currentX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
				downX = currentX;

			int currentItem = getCurrentItem();
			PagerAdapter adapter = getAdapter();
			int pageCount = adapter == null ? 0 : adapter.getCount();
			// True at page 0 when the finger moved right or stayed put, or at the last page when
			// it moved left; for example, page 0 with down at 100 and current at 150 passes. On
			// ACTION_DOWN the two X values are equal, so any press on a border page matches.
			if ((currentItem == 0 && downX <= currentX) || (currentItem == pageCount - 1 && downX >= currentX))
			{
				if (slideBorderMode == SLIDE_BORDER_TO_PARENT)
				{
					// Releasing the disallow flag lets an enclosing view take over the drag past
					// the edge.
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				else
				{
					if (pageCount > 1)
						setCurrentItem(pageCount - currentItem - 1, borderAnimation);
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return super.onTouchEvent(ev);
			}
		}
		// Away from the borders the pager keeps the gesture from its ancestors.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}

	private class ScrollHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case WHAT_SCROLL:
				scrollToNextPage();
				// The next tick is posted even when no page changed (one page, or a border without
				// cycle), so the loop keeps running.
				scheduleNextScroll(interval);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @return the interval
	 */
	public long getInterval()
	{
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(long interval)
	{
		this.interval = interval;
	}

	/**
	 * @return the direction
	 */
	public int getDirection()
	{
		// Normalizes the stored value, so anything other than DIRECTION_LEFT reads back as
		// DIRECTION_RIGHT.
		return (direction == DIRECTION_LEFT ? DIRECTION_LEFT : DIRECTION_RIGHT);
	}

	/**
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	/**
	 * @return the cycle
	 */
	public boolean isCycle()
	{
		return cycle;
	}

	/**
	 * @param cycle
	 *            the cycle to set
	 */
	public void setCycle(boolean cycle)
	{
		this.cycle = cycle;
	}

	/**
	 * @return the stopScrollWhenTouch
	 */
	public boolean isStopScrollWhenTouch()
	{
		return stopScrollWhenTouch;
	}

	/**
	 * @param stopScrollWhenTouch
	 *            the stopScrollWhenTouch to set
	 */
	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch)
	{
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	/**
	 * @return the slideBorderMode
	 */
	public int getSlideBorderMode()
	{
		return slideBorderMode;
	}

	/**
	 * @param slideBorderMode
	 *            the slideBorderMode to set
	 */
	public void setSlideBorderMode(int slideBorderMode)
	{
		this.slideBorderMode = slideBorderMode;
	}

	/**
	 * @return the borderAnimation
	 */
	public boolean isBorderAnimation()
	{
		return borderAnimation;
	}

	/**
	 * @param borderAnimation
	 *            the borderAnimation to set
	 */
	public void setBorderAnimation(boolean borderAnimation)
	{
		this.borderAnimation = borderAnimation;
	}

}
