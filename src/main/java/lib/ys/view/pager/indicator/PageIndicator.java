package lib.ys.view.pager.indicator;

import android.support.v4.view.ViewPager;

/**
 * Shows which page of a ViewPager is current. Once bound, page changes reach the listener set
 * here through the indicator.
 */
public interface PageIndicator {
    /**
     * Implementations register themselves on the pager and forward its events.
     */
    void setViewPager(ViewPager viewPager);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
