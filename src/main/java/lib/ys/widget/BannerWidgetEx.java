/*
 * Builds the pager and a bottom-aligned row of indicator images in its constructor, using an
 * adapter the subclass supplies. setData hands the list to the adapter, rebuilds one image per
 * real item, and moves the pager, without animation, to a page near the middle. Each page
 * selection maps the pager position back to an index through the adapter, and only that image is
 * marked selected. startLoop and stopLoop start and stop the pager's automatic scrolling.
 */
package lib.ys.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.adapter.AdapterEx;
import lib.ys.view.pager.AutoScrollViewPager;

/**
 * Banner: pages of items that loop on their own, over a row of indicator images in which the
 * current item's image is selected.
 */
public abstract class BannerWidgetEx<T> extends RelativeLayout {

    private final AutoScrollViewPager viewPager;
    private final LinearLayout indicators;
    private final AdapterEx<T, ? extends ItemGroup> adapter;

    public BannerWidgetEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new AutoScrollViewPager(context);
        // createAdapter runs from this constructor, before the subclass's own fields are
        // initialised.
        adapter = createAdapter();
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicators, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions can run past the real item count; toRealPosition maps them back
                // to an indicator index.
                selectIndicator(adapter.toRealPosition(position));
            }
        });
    }

    protected abstract AdapterEx<T, ? extends ItemGroup> createAdapter();

    /**
     * Space between two indicator images, in pixels.
     */
    protected int getIndicatorSpace() {
        return 0;
    }

    public void setData(List<T> data) {
        adapter.setData(data);
        // Old images are dropped, so the row always holds exactly getRealCount images.
        indicators.removeAllViews();
        int count = adapter.getRealCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(adapter.getIndicatorRes(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The space goes only between images, so n images get n - 1 gaps.
            if (i > 0) params.leftMargin = getIndicatorSpace();
            indicators.addView(dot, params);
        }
        // A circular banner starts mid-way, so it can be paged either way from its first item.
        viewPager.setCurrentItem(adapter.getCount() / 2 / Math.max(count, 1) * count, false);
        // Marks the first image directly rather than waiting for a page-selected event.
        selectIndicator(0);
    }

    private void selectIndicator(int index) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            indicators.getChildAt(i).setSelected(i == index);
        }
    }

    public void startLoop() {
        viewPager.startAutoScroll();
    }

    public void stopLoop() {
        viewPager.stopAutoScroll();
    }
}
