/*
 * Shows three InfoListFragment pages in a pager under a header of three tab labels and an
 * underline indicator. initData adds the fragments with categories "0", "1" and "2". Tapping a
 * label calls selectPage, and swiping fires onPageSelected. Both clear all three labels and then
 * select one, so the header stays in step with the pager. The page constants must follow the order
 * in which fragments are added.
 */
package ut.co.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import lib.app.activity.base.StringLookupActivity;
import lib.ys.util.res.ResourceHelper;
import lib.ys.view.pager.indicator.PageIndicator;
import lib.ys.view.pager.indicator.UnderlinePageIndicator;

import ut.co.fragment.InfoListFragment;

import yt.co.app.R;

public class TradeIntroActivity extends StringLookupActivity {
    private TextView ruleTab;
    private TextView exampleTab;
    private TextView modelTab;
    private UnderlinePageIndicator tabIndicator;
    /**
     * Each index matches the order of addFragment calls, e.g. ruleIndex 0 is the first fragment,
     * whose category is "0". Reordering either side would pair labels with the wrong lists.
     */
    private final int ruleIndex = 0;
    private final int exampleIndex = 1;
    private final int modelIndex = 2;

    @Override
    public void initData() {
        // The count of 3 must match the three header labels and the indexes 0 to 2 used in both
        // listeners.
        for (int i = 0; i < 3; i++) {
            InfoListFragment infoListFragment = new InfoListFragment();
            infoListFragment.setCategory(String.valueOf(i));
            addFragment(infoListFragment);
        }
    }

    @Override
    public void initTitleBar() {
        injectViews();
        getTitleBar().addTextMid(R.string.title_trade_intro);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        ruleTab = (TextView) findView(R.id.trade_intro_header_rule);
        exampleTab = (TextView) findView(R.id.trade_intro_header_example);
        modelTab = (TextView) findView(R.id.trade_intro_header_model);
        tabIndicator = (UnderlinePageIndicator) findView(R.id.trade_intro_header_indicator);
    }

    @Override
    public void initContent() {
        super.initContent();
        // All three labels share this activity as their listener, and onClick tells them apart by
        // view id.
        ruleTab.setOnClickListener(this);
        exampleTab.setOnClickListener(this);
        modelTab.setOnClickListener(this);

        addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All labels are cleared first so only one stays selected. A position outside 0 to
                // 2 leaves none selected.
                ruleTab.setSelected(false);
                exampleTab.setSelected(false);
                modelTab.setSelected(false);
                switch (position) {
                    case ruleIndex:
                        ruleTab.setSelected(true);
                        break;
                    case exampleIndex:
                        exampleTab.setSelected(true);
                        break;
                    case modelIndex:
                        modelTab.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The rule page opens first.
        selectPage(ruleIndex);
    }

    @Override
    public int getContentHeaderViewId() {
        return R.layout.activity_trade_intro_header;
    }

    @Override
    protected PageIndicator createIndicator() {
        // This uses the indicator bound in bindViews instead of making a new one, so bindViews
        // must have run first. The 72 dp line width is turned into pixels with dpToPx.
        tabIndicator.setSelectedColor(ResourceHelper.getColor(R.color.yellow));
        tabIndicator.setFades(false);
        tabIndicator.setLineWidth(dpToPx(72.0F));
        return tabIndicator;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is marked selected straight away, before selectPage moves the pager.
        ruleTab.setSelected(false);
        exampleTab.setSelected(false);
        modelTab.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.trade_intro_header_rule:
                selectPage(ruleIndex);
                break;
            case R.id.trade_intro_header_example:
                selectPage(exampleIndex);
                break;
            case R.id.trade_intro_header_model:
                selectPage(modelIndex);
                break;
        }
    }
}
