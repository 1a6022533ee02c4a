/*
 * Lists investment trades on five pages, one InvestTradeListFragment per category, with an
 * optional country filter. initData reads main_mode (default 1) and four_invest_index. It adds the
 * category 4 fragment first and then categories 0 to 3, and builds the titles in that same order,
 * so the summary sits at page 0. In mode 0 the nav bar gains a country selector whose pick is
 * pushed to every fragment through setRegion, with the popup's changed flag and the arrow rotation
 * tracking open and closed state. setViews selects page initialIndex + 1, which maps a category
 * index to its page.
 */
package ut.co.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.app.activity.base.StringLookupActivity;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.UiUtils;
import lib.ys.inst.PagerTitle;
import lib.ys.util.ViewAnimations;
import lib.ys.view.pager.indicator.TabStripIndicator;

import ut.co.fragment.InvestTradeListFragment;
import ut.co.popup.CountryListPopup;

import yt.co.app.R;

public class FourInvestActivity extends StringLookupActivity implements CountryListPopup.CountrySelectListener {
    private final int BUY_INDEX = 0;
    private final int PRODUCE_INDEX = 1;
    private final int CONTRACT_INDEX = 2;
    private final int BUSINESS_INDEX = 3;
    private final int SUMMARY_INDEX = 4;

    private List<PagerTitle> pagerTitles;

    private TextView summaryTab, buyTab, produceTab, contractTab, businessTab, countryNameView;
    private TabStripIndicator tabIndicator;

    /**
     * mainMode 0 enables the country selector and any other value leaves it out. initialIndex is a
     * category index that is shifted by one when a page is picked.
     */
    private int mainMode, initialIndex;

    private List<Vip> vips;
    private Vip vip;
    private CountryListPopup countrySelector;
    private View arrowView;

    @Override
    public void initData() {
        // A caller that sets no mode gets 1, and so gets no country selector.
        mainMode = getIntent().getIntExtra("main_mode", 1);

        vip = new Vip();

        // In mode 0 the VIP list only feeds the selector; the vip object gets an id when a country
        // is picked.
        if (mainMode == 0) {
            vips = Profile.getInstance().getValidVipMap();
        } else {
            vip.put(Vip.VipField.id, "");
        }

        // The summary category is added first so that page 0 matches the first title below.
        InvestTradeListFragment f = new InvestTradeListFragment();
        f.setCategory(String.valueOf(4));
        // A region is set only when isLargeAmount accepts the vip's id; otherwise the fragment
        // starts with no region.
        if(UiUtils.isLargeAmount(vip.getInt(Vip.VipField.id))){
            f.setRegion(vip.getString(Vip.VipField.id));
        }

        addFragment(f);
        // Adds categories 0 to 3 as pages 1 to 4; for example, category 2 lands on page 3.
        for (int i = 0; i < 4; ++i) {
            f = new InvestTradeListFragment();
            f.setCategory(String.valueOf(i));
            if(UiUtils.isLargeAmount(vip.getInt(Vip.VipField.id))){
                f.setRegion(vip.getString(Vip.VipField.id));
            }
            addFragment(f);
        }

        initialIndex = getIntent().getIntExtra("four_invest_index", 0);
        countrySelector = new CountryListPopup(this, this);

        // Title ids mirror the category numbers, and their order must match the fragment order
        // above or tabs would label the wrong pages.
        pagerTitles = new ArrayList<>();
        pagerTitles.add((PagerTitle) new PagerTitle()
                .put(PagerTitle.PagerTitleField.id, 4)
                .put(PagerTitle.PagerTitleField.name, getString(R.string.main_calc_invest_summary)));
        pagerTitles.add((PagerTitle) new PagerTitle()
                .put(PagerTitle.PagerTitleField.id, 0)
                .put(PagerTitle.PagerTitleField.name, getString(R.string.main_calc_invest_buy)));
        pagerTitles.add((PagerTitle) new PagerTitle()
                .put(PagerTitle.PagerTitleField.id, 1)
                .put(PagerTitle.PagerTitleField.name, getString(R.string.main_calc_invest_produce)));
        pagerTitles.add((PagerTitle) new PagerTitle()
                .put(PagerTitle.PagerTitleField.id, 2)
                .put(PagerTitle.PagerTitleField.name, getString(R.string.main_calc_invest_contract)));
        pagerTitles.add((PagerTitle) new PagerTitle()
                .put(PagerTitle.PagerTitleField.id, 3)
                .put(PagerTitle.PagerTitleField.name, getString(R.string.main_calc_invest_business)));
        getAdapter().setTitles(pagerTitles);
    }

    @Override
    protected void notifyAdapterChanged() {
        super.notifyAdapterChanged();
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public int getContentHeaderViewId() {
        return R.layout.activity_four_invest_header;
    }

    @Override
    public void initNavBar() {
        injectViews();
        getNavBar().setTitle(R.string.title_four_invest);
        if (mainMode == 0) {
            // Toggle: an open popup (changed true) is hidden. Otherwise the popup gets the VIP
            // list, shows under the nav bar, turns the arrow to 180 and is marked open.
            getNavBar().addViewRight(inflateView(R.layout.layout_title_four_invest_right), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (countrySelector.getChanged()) {
                        countrySelector.hide();
                    } else {
                        countrySelector.setVipList(vips);
                        countrySelector.show(getNavBar());

                        ViewAnimations.rotate(arrowView, 180, 100);
                        countrySelector.setChanged(true);
                    }
                }
            });
            // The right-side view is added and then set gone, so the selector starts hidden.
            goneView(getNavBar().getLayoutRight());
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        summaryTab = findView(R.id.four_invest_header_summary);
        buyTab = findView(R.id.four_invest_header_buy);
        produceTab = findView(R.id.four_invest_header_produce);
        contractTab = findView(R.id.four_invest_header_contract);
        businessTab = findView(R.id.four_invest_header_business);

        tabIndicator = findView(R.id.four_invest_header_indicator);

        countryNameView = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
    }

    @Override
    public void setViews() {
        super.setViews();
        buyTab.setOnClickListener(this);
        summaryTab.setOnClickListener(this);
        produceTab.setOnClickListener(this);
        contractTab.setOnClickListener(this);
        businessTab.setOnClickListener(this);

        // The label is written only in mode 0 and only when the view was found. It shows the
        // country name when isLargeAmount accepts the vip's id, and the all-cities string
        // otherwise.
        if (mainMode == 0 && countryNameView != null) {
            if(UiUtils.isLargeAmount(vip.getInt(Vip.VipField.id))){
                countryNameView.setText(GlConfig.getInstance().getChildName(vip.getString(Vip.VipField.id)));
            }else{
                countryNameView.setText(R.string.title_all_city);
            }
        }

        countrySelector.setDismissOnTouchOutside(true);
        countrySelector.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimations.rotate(arrowView, 0, 100);
                countrySelector.setChanged(false);
            }
        });

        // Example: four_invest_index 2 (category 2) selects page 3. The default of 0 opens on page
        // 1, not on the summary.
        selectPage(initialIndex + 1);
        tabIndicator.setViewPager(getViewPager());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCountrySelected(String countryId) {
        // The pick goes to the vip, the label and then every page, including the summary page.
        vip.put(Vip.VipField.id, countryId);

        if (countryNameView != null) {
            countryNameView.setText(GlConfig.getInstance().getChildName(countryId));
        }

        for (int i = 0; i < getFragmentCount(); i++) {
            ((InvestTradeListFragment) getFragment(i)).setRegion(countryId);
        }
    }
}
