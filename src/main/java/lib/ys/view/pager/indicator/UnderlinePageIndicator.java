/*
 * Draws a filled bar whose left edge follows the bound ViewPager's position plus its scroll
 * offset, so the bar glides between page slots during a swipe. It listens to the pager itself and
 * passes every page event on to an optional second listener. While fades is on, scrolling restores
 * full alpha and cancels any pending fade, and the pager going idle schedules fadeOut, which
 * zeroes the alpha and redraws. Nothing is drawn until setViewPager is called, or while the pager
 * has no adapter or no pages.
 */
package lib.ys.view.pager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page's slot that follows the pager while it scrolls; with fades on it
 * fades out once the pager rests.
 */
public class UnderlinePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {

    /**
     * Milliseconds between the pager going idle, or fades being set, and the line fading out.
     */
    private static final int FADE_DELAY = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private boolean fades = true;
    private int lineWidth;
    private int position;
    private float offset;

    /**
     * Hides the line by alpha rather than visibility, so the next scroll brings it back just by
     * setting alpha to 255 again.
     */
    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            paint.setAlpha(0);
            invalidate();
        }
    };

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setSelectedColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        // Cancel first, so that a fade queued under the old setting cannot hide the line after
        // fades is turned off.
        removeCallbacks(fadeOut);
        paint.setAlpha(255);
        if (fades) postDelayed(fadeOut, FADE_DELAY);
        invalidate();
    }

    /**
     * Width of the line, centred in its page's slot; 0 fills the slot.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager, so that swapping pagers does not leave this view
        // receiving events from two of them.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) return;
        // Example: width 300 with padding 10 on each side and 4 pages gives slot 70; lineWidth 40
        // gives width 40; position 1 with offset 0.5 gives left = 10 + 70 * 1.5 + 15 = 130.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float width = lineWidth > 0 ? Math.min(lineWidth, slot) : slot;
        float left = getPaddingLeft() + slot * (position + offset) + (slot - width) / 2;
        canvas.drawRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        if (fades) {
            removeCallbacks(fadeOut);
            paint.setAlpha(255);
        }
        invalidate();
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The line does not move here; its position comes only from setViewPager and
        // onPageScrolled.
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (fades && state == ViewPager.SCROLL_STATE_IDLE) postDelayed(fadeOut, FADE_DELAY);
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
