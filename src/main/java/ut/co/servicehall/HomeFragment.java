/*
 * Home screen with a banner, shortcut buttons and a two-page pager of service-provider lists, all
 * filtered by one selected country. setViews shows the starting country and requests the banners.
 * Only a successful banner reply builds the pager, so the page fragments and tab strip exist only
 * after that. The title bar opens a country selector; its result, like app events 4, 14 and 16,
 * goes through selectArea, which reloads every page and stores the choice as the current VIP id in
 * Profile. The banner loops only while the fragment is resumed.
 */
package ut.co.servicehall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.api.ApiRequests;
import lib.ut.model.ExtraKeys;
import lib.ut.net.response.ObjectResponse;
import lib.ut.demand.base.BaseEventFragment;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.group.Child;
import lib.ys.decor.DecorLayout;
import lib.ys.inst.PagerTitle;
import lib.ys.view.pager.indicator.TabStripIndicator;
import lib.ys.view.scrollableLayout.ScrollableLayout;

import ut.co.activity.FourInvestActivity;
import ut.co.activity.HomeCountrySelectActivity;
import ut.co.activity.MainCalcActivity;
import ut.co.activity.ServCompanyListActivity;
import ut.co.activity.ServiceWindowActivity;
import ut.co.activity.TradeIntroActivity;
import ut.co.activity.UTHeadlineActivity;
import ut.co.fragment.BizListFragment;
import ut.co.model.Banner;
import ut.co.parser.ApiParser;
import ut.co.view.BannerView;

import yt.co.app.R;

public class HomeFragment extends BaseEventFragment {

    private TabStripIndicator tabIndicator;

    private TextView areaText;
    private BannerView bannerView;

    private ScrollableLayout scrollLayout;

    /**
     * Two titles, ids 0 and 1, in the same order as the pages of types 200 and 300 that setupPager
     * adds.
     */
    private List<PagerTitle> titles;

    @Override
    protected Fragment getFragment(int position) {
        // Goes through getPage, which calls the base getFragment, so every page is treated as a
        // BizListFragment.
        return getPage(position);
    }

    @Override
    public void initData() {
        titles = new ArrayList<>();
        titles.add((PagerTitle) new PagerTitle().put(PagerTitle.PagerTitleField.id, 0).put(PagerTitle.PagerTitleField.name, "服务商"));
        titles.add((PagerTitle) new PagerTitle().put(PagerTitle.PagerTitleField.id, 1).put(PagerTitle.PagerTitleField.name, "优秘"));
        // The titles reach the adapter here, before any page exists; setupPager adds the pages
        // later.
        getAdapter().setData(titles);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected DecorLayout.Position getNavBarPosition() {
        return DecorLayout.Position.above;
    }

    @Override
    public void initNavBar() {
        getDecorLayout().setTitleView(inflateView(R.layout.layout_title_country_selector), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view state: 0 loaded, 1 loading, 2 load failed
                switch (getViewState()) {

                    case 0:
                        Intent intent = HomeCountrySelectActivity.createIntent(R.string.title_country_select);
                        // Request code 0; the chosen country comes back in handleActivityResult.
                        startActivityForResult(intent, 0);
                        break;

                    case 1:
                        showToast("请稍后...");
                        break;

                    case 2:
                        showToast("数据错误, 请点击重新加载");
                        break;
                }
            }
        });
        getDecorLayout().setBackgroundAlpha(0x00);
    }

    @Override
    public void findViews() {
        super.findViews();

        tabIndicator = findView(R.id.home_layout_indicator);
        areaText = findView(R.id.title_country_selector_tv_name);
        bannerView = (BannerView) findView(R.id.home_layout_banner);

        scrollLayout = (ScrollableLayout) findView(R.id.home_layout_scrollable);
    }

    @Override
    public void setViews() {
        super.setViews();

        // For a logged-in profile with VIP titles, the label shows the first title's name and that
        // title's id becomes the current VIP id. Otherwise the label shows the all-countries text
        // and the stored id is left unchanged.
        if (Profile.getInstance().isLoggedIn()) {
            List<PagerTitle> countries = Profile.getInstance().getVipTitles();
            if (!countries.isEmpty()) {
                PagerTitle country = countries.get(0);
                areaText.setText(country.getString(PagerTitle.PagerTitleField.name));
                Profile.getInstance().setCurrentVipId(country.getString(PagerTitle.PagerTitleField.id));
            } else {
                areaText.setText(R.string.all);
            }
        } else {
            areaText.setText(R.string.all);
        }

        // The view is marked as loading before the banner request, so a tap on the title shows the
        // wait toast until the reply arrives.
        setViewState(1);
        loadInitialData();

        bindClick(R.id.home_tv_headline);
        bindClick(R.id.home_tv_four_invest);
        bindClick(R.id.home_tv_trade_intro);
        bindClick(R.id.home_tv_service_window_public);
        bindClick(R.id.home_tv_service_window_garden);
        bindClick(R.id.home_tv_serv_company);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tv_headline:
                startActivity(UTHeadlineActivity.class);
                break;

            case R.id.home_tv_four_invest:
                startActivity(new Intent(getContext(), FourInvestActivity.class)
                        .putExtra(ExtraKeys.MAIN_MODE, MainCalcActivity.getMainMode()).putExtra(ExtraKeys.FOUR_INVEST_INDEX, 0));
                break;

            case R.id.home_tv_trade_intro:
                startActivity(TradeIntroActivity.class);
                break;

            case R.id.home_tv_service_window_public:
            case R.id.home_tv_service_window_garden:
                // Both service window buttons open the same screen; the clicked id picks
                // MODE_PUBLIC or MODE_GARDEN.
                startActivity(new Intent(getContext(), ServiceWindowActivity.class)
                        .putExtra(ExtraKeys.MAIN_MODE, MainCalcActivity.getMainMode())
                        .putExtra(ExtraKeys.SERVICE_WINDOW_MODE, v.getId() == R.id.home_tv_service_window_public
                                ? ServiceWindowActivity.MODE_PUBLIC : ServiceWindowActivity.MODE_GARDEN));
                break;

            case R.id.home_tv_serv_company:
                startActivity(ServCompanyListActivity.class);
                break;
        }
    }

    private void loadInitialData() {
        postEvent(0, ApiRequests.bannerRequest());
    }

    @Override
    protected void notifyDataChanged() {
        super.notifyDataChanged();
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The request code is not checked; any OK result must carry a Child under
            // "selector_result", or the reads after this line fail.
            Child selectItem = (Child) data.getSerializableExtra("selector_result");

            selectArea(selectItem.getString(Child.ChildField.id), selectItem.getString(Child.ChildField.name));

            Profile.getInstance().setCurrentVipId(selectItem.getString(Child.ChildField.id));

            // Event code 15 is posted with no data once the new country is stored.
            postEvent(15);
        }
    }

    protected BizListFragment getPage(int index) {
        return (BizListFragment) super.getFragment(index);
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case 4:
                // Code 4 resets every page to "-1", the same id used when no VIP country is known,
                // and shows the all-countries label.
                selectArea("-1", getString(R.string.all));
                break;

            case 14:
            case 16:
                List<PagerTitle> areas = Profile.getInstance().getVipTitles();
                // Codes 14 and 16 start on the first VIP title; with none, all countries as in code 4.
                if (areas.isEmpty()) {
                    selectArea("-1", getString(R.string.all));
                } else {
                    selectArea(areas.get(0).getString(PagerTitle.PagerTitleField.id), areas.get(0).getString(PagerTitle.PagerTitleField.name));
                }
                break;
        }
    }

    private void selectArea(String id, String name) {
        // Every page the pager holds gets the new id and reloads through refreshByCountry; then
        // the label and the stored current VIP id are updated.
        for (int i = 0; i < getPageCount(); i++) {
            getPage(i).refreshByCountry(id);
        }
        areaText.setText(name);

        Profile.getInstance().setCurrentVipId(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks skip the loop calls when findViews has not run yet.
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse response) throws Exception {
        // The reply is parsed as a banner list whatever the request code; the banner request is
        // posted with code 0.
        return ApiParser.parseBanners(response.getContent());
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object data) {
        // The parser returns an ObjectResponse of banners, so this cast matches
        // onNetworkResponse.
        ObjectResponse<Banner> result = (ObjectResponse<Banner>) data;
        if (result.isSuccess()) {
            bannerView.setData(result.getItems());
            // setupPager runs only after a successful banner reply, so a failed load leaves the
            // pager empty until a retry succeeds.
            setupPager();
            setLoadState(0);
        } else {
            // A reply that parses but reports failure is passed to onNetworkError with its
            // message, so it ends in load state 2 like a network error.
            onNetworkError(requestCode, new BaseError(result.getMessage()));
        }
    }

    @Override
    public void onNetworkError(int requestCode, BaseError error) {
        super.onNetworkError(requestCode, error);
        setLoadState(2);
    }

    @Override
    public boolean onRetryClick() {
        // When the base does not handle the retry, the view returns to the loading state and the
        // banner load starts over; true is returned in both cases.
        if (!super.onRetryClick()) {
            setViewState(1);
            loadInitialData();
        }
        return true;
    }

    private void setupPager() {
        String countryId;
        // Both pages start on the first entry of getVipMap, or on "-1" when logged out or when
        // that list is null or empty. setViews takes the label from getVipTitles instead.
        if (Profile.getInstance().isLoggedIn()) {
            List<Vip> vips = Profile.getInstance().getVipMap();
            if (vips != null && !vips.isEmpty()) {
                // Uses the first VIP id when the list has one.
                countryId = vips.get(0).getString(Vip.VipField.id);
            } else {
                countryId = "-1";
            }
        } else {
            countryId = "-1";
        }

        // The indicator is bound before pages are added so notifyDataChanged updates it.
        tabIndicator.setViewPager(getViewPager());

        addFragment(createPageFragment(countryId, 200));
        addFragment(createPageFragment(countryId, 300));
        notifyDataChanged();

        // The listener hands the selected page to the ScrollableLayout, so scrolling follows the
        // visible list. Page 0 is set directly below, because ViewPager does not fire
        // onPageSelected for the page shown at start.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollLayout.getHelper().setScrollableChild(getPage(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollLayout.getHelper().setScrollableChild(getPage(0));
    }

    private BizListFragment createPageFragment(String countryId, int type) {
        BizListFragment fragment = new BizListFragment();
        Bundle bundle = new Bundle();
        // These keys match what BizListFragment.initData reads: "mType" for the list type and
        // "country_id" for the country.
        bundle.putInt("mType", type);
        bundle.putString("country_id", countryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
