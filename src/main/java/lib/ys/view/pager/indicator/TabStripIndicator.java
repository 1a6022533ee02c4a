/*
 * Horizontal scrolling strip of text tabs bound to a ViewPager. setViewPager registers the strip
 * as the pager's page-change listener and builds one tab per adapter page. Tapping a tab sets the
 * pager's current item, and the onPageSelected that follows colors that tab and scrolls it to the
 * center. All three page-change callbacks are passed on to the optional listener set here. Tabs
 * are rebuilt only in notifyDataSetChanged, so it must be called again after the adapter's pages
 * change.
 */
package lib.ys.view.pager.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page titled by the pager's adapter; tapping a tab shows its
 * page and the current page's tab is selected.
 */
public class TabStripIndicator extends HorizontalScrollView implements PageIndicator, ViewPager.OnPageChangeListener {

    /**
     * Text colors for the selected tab and for the others.
     */
    private static final int COLOR_SELECTED = 0xFFE0A000;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabStripIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport with weighted tabs lets a few tabs spread over the full width,
        // while many tabs overflow and scroll.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Unregisters from an earlier pager so that it no longer drives this strip.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The index is copied to a final local so that each click listener captures its own
            // tab's position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // With no pages, -1 selects nothing and skips scrolling.
        select(count == 0 ? -1 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = position < 0 ? null : tabs.getChildAt(position);
        // Scrolls so the tab's center sits at the strip's center. Example: a strip width of 400
        // and a tab at left 500 with width 100 give a scroll x of 500 - 150 = 350.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
