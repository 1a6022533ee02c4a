/*
 * Adds a row of text tabs to the title bar of a view-pager page and keeps the row in step with the
 * pager. Subclasses call addTab, which records a title and adds the page fragment. setupViews then
 * builds one tab view per recorded title, wires tab clicks to setCurrentPage and page changes to
 * the tabs' selected state, and opens the page given in the "vp_item" argument. createIndicator
 * styles the underline indicator, and setupViews hides it when there is at most one page.
 */
package lib.ut.demand.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.ut.view.BadgeView;
import lib.ys.util.res.ResourceHelper;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.pager.indicator.PageIndicator;
import lib.ys.view.pager.indicator.UnderlinePageIndicator;

public abstract class BaseTabFragment extends BaseEventFragment {

    /**
     * Filled by addTab; a title added after setupViews has run gets no tab view.
     */
    private int initialPosition;
    private List<String> tabTitles = new ArrayList<>();

    private LinearLayout tabLayout;
    private UnderlinePageIndicator indicator3;

    @Override
    public void initData() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so without arguments or without the key the
            // first page opens.
            initialPosition = getArguments().getInt("vp_item");
        }
    }

    @Override
    public void setupTitleBar() {
        getTitleBar().addCenterView(inflateView(AppResources.Layout.layout_tab),
                LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT), null);
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = (LinearLayout) findViewById(AppResources.Id.layout_tab_layout_text);
        indicator3 = (UnderlinePageIndicator) findViewById(AppResources.Id.layout_tab_indicator);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT);
        // One shared LayoutParams with weight 1 gives every tab the same share of the row; with
        // three titles, each tab takes a third.
        params.weight = 1;

        // Tab views are created only for the "provider" user type, and getUserType must not return
        // null. For other users tabLayout stays empty, so the selection code below skips
        // missing children.
        if (BaseApp.getUserType().equals("provider")) {
            int count = tabTitles.size();
            for (int i = 0; i < count; ++i) {
                View view = inflateView(AppResources.Layout.layout_tab_item);
                TextView tv = (TextView) view.findViewById(AppResources.Id.tab_item_tv);
                tv.setText(tabTitles.get(i));

                // Copied into a final local so that each click listener keeps its own tab's index.
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentPage(index);
                    }
                });
                tabLayout.addView(view, params);
            }
        }
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is cleared first so that only one stays selected. getChildAt returns
                // null when position is past the last tab, and the null check then skips the
                // selection.
                for (int i = 0; i < tabLayout.getChildCount(); ++i) {
                    tabLayout.getChildAt(i).setSelected(false);
                }
                View selected = tabLayout.getChildAt(position);
                if (selected != null) {
                    selected.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setCurrentPage opens the requested page; the code below marks its tab separately.
        setCurrentPage(initialPosition);

        if (getPageCount() <= 1) { // hide the indicator when there is only one page
            if (indicator3 != null) {
                goneView(indicator3);
            }
        } else {
            // Sets the initial tab's selected state directly. getChildAt returns null for an index
            // with no tab, for example 2 when only two tabs exist, and the null check skips it.
            View initial = tabLayout.getChildAt(initialPosition);
            if (initial != null) {
                initial.setSelected(true);
            }
        }
    }

    @Override
    protected PageIndicator createIndicator() {
        if (indicator3 != null) {
            indicator3.setSelectedColor(ResourceHelper.getColor(AppResources.Color2.yellow));
            indicator3.setFades(false);
            // Gives a yellow, non-fading underline 72 dp wide. When the layout has no indicator,
            // nothing is styled and null is returned.
            indicator3.setLineWidth(dpToPx(72));
        }
        return indicator3;
    }

    /**
     * Call this before setupViews so the title becomes a tab; the fragment and its title share the
     * same index.
     */
    protected void addTab(Fragment fragment, String tabTitle) {
        tabTitles.add(tabTitle);
        addFragment(fragment);
    }

    protected BadgeView getBadgeView(int tab) {
        // A tab view must exist at this index; otherwise getChildAt returns null and the
        // findViewById call throws NullPointerException.
        View view = tabLayout.getChildAt(tab);
        return (BadgeView) view.findViewById(AppResources.Id.layout_badge);
    }
}
