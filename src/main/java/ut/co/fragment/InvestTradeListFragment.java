/*
 * Lists the same investment and trade items as InfoListFragment, but filtered by both category and
 * region through a different request, with the base list's initial offset set to 1. setRegion can
 * change the region after the view exists. In main mode 1, requestData replaces the region with a
 * fixed value before each request.
 */
package ut.co.fragment;

import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.demand.base.BaseListFragment;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import ut.co.activity.MainCalcActivity;
import ut.co.adapter.InvestTradeAdapter;
import ut.co.model.FourInvestAndTrade;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class InvestTradeListFragment extends BaseListFragment<FourInvestAndTrade> {

    private String category;
    private String region;

    @Override
    public lib.ys.adapter.interfaces.WidgetAdapter getWidgetAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initNavBar() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    protected boolean enableInitRefresh() {
        return true;
    }

    @Override
    protected int getEmptyIconResId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.empty_tip_no_information;
    }

    @Override
    public void setViews() {
        super.setViews();
        setDividerHeight(-1);
    }

    @Override
    public BaseListAdapter<FourInvestAndTrade, ? extends ItemGroup> createAdapter() {
        return new InvestTradeAdapter();
    }

    @Override
    public void requestData() {
        if (MainCalcActivity.getMainMode() == 1) {
            // This overwrites the stored field, so after main mode 1 the region stays 999999 even
            // once the mode changes, until setRegion is called again.
            region = String.valueOf(999999);
        }

        postEvent(1, ApiRequests.fourInvListRequest(getOffset(), getLimit(), category, region));
    }

    @Override
    public int getInitOffset() {
        // The base list is given 1 as its initial offset; InfoListFragment does not override this.
        return 1;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setRegion(String region) {
        this.region = region;
        // Before the view exists only the field changes; either way, the next requestData uses the
        // new region.
        if (isViewCreated()) {
            setViewState(0);
        }
    }

    @Override
    public ListResponse<FourInvestAndTrade> parseList(int requestCode, String content) throws JSONException {
        return ApiParser.parseFourInvestAndTrades(content);
    }

    @Override
    public void onItemClick(View v, int position) {
        WebViewActivity.start(getContext(), getString(R.string.title_web_detail), getItem(position).getString(FourInvestAndTrade.FourInvestAndTradeField.url));
    }
}
