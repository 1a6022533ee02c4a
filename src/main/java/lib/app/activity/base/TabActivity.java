/*
 * Tabbed view-pager screen. A subclass calls addTab for each page, which records the title and
 * adds the fragment. setViews then inflates one tab view per recorded title into the strip shown
 * in the nav bar. Tapping a tab selects its page, and a page-change listener marks only the
 * matching tab as selected. initData reads the starting tab from the "vp_item" extra, defaulting
 * to 0. findViews must run before createIndicator, which styles the indicator that findViews
 * looked up.
 */
package lib.app.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ys.util.res.ResourceHelper;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.pager.indicator.PageIndicator;
import lib.ys.view.pager.indicator.UnderlinePageIndicator;

public abstract class TabActivity extends StringLookupActivity {

    private LinearLayout tabLayout;
    private UnderlinePageIndicator indicator2;

    private List<String> tabTitles = new ArrayList<String>();
    private int startTab;

    @Override
    public void initData() {
        // This override does not call super.initData(). The value must be below the number of
        // tabs: setViews calls getChildAt(startTab), which returns null for a larger index.
        startTab = getIntent().getIntExtra("vp_item", 0);
    }

    @Override
    public void initNavBar() {
        // The tab bar is added as a title view filling the title area in both directions.
        getNavBar().addTitleView(createTabBar(),
                LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT), null);
    }

    public View createTabBar() {
        return inflateView(AppResources.Layout.layout_tab);
    }

    @Override
    public void findViews() {
        super.findViews();
        tabLayout = (LinearLayout) findViewById(AppResources.Id.layout_tab_layout_text);
        indicator2 = (UnderlinePageIndicator) findViewById(AppResources.Id.layout_tab_indicator);
    }

    @Override
    public void setViews() {
        super.setViews();

        LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT);
        // Every tab gets the same weight of 1, so the strip divides its space evenly among them.
        params.weight = 1;

        // Only titles recorded by addTab before this point get a tab view; tabs added later do not
        // appear.
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = inflateView(AppResources.Layout.layout_tab_item);
            TextView tvTab = (TextView) view.findViewById(AppResources.Id.tab_item_tv);
            tvTab.setText(tabTitles.get(i));
            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable; each tab keeps its own index.
            final int index = i;
            tvTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPage(index);
                }
            });

            tabLayout.addView(view, params);
        }

        addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears every tab first, so only the tab for the new page stays selected.
                for (int i = 0; i < tabLayout.getChildCount(); i++) {
                    tabLayout.getChildAt(i).setSelected(false);
                }
                tabLayout.getChildAt(position).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start tab is also marked here, because the listener above only runs when the pager
        // reports a page change.
        selectPage(startTab);
        tabLayout.getChildAt(startTab).setSelected(true);
    }

    @Override
    protected PageIndicator createIndicator() {
        // indicator2 is only set in findViews, so calling this earlier would dereference null. The
        // line width is 72 dp converted to pixels.
        indicator2.setSelectedColor(ResourceHelper.getColor(AppResources.Color2.yellow));
        indicator2.setFades(false);
        indicator2.setLineWidth(dpToPx(72.0F));
        return indicator2;
    }

    protected void addTab(Fragment fragment, String title) {
        // The title and the fragment are appended together, so tab i matches page i as long as
        // fragments are added only through this method.
        tabTitles.add(title);
        addFragment(fragment);
    }

}
