/*
 * Lists investment and trade information items filtered by a category, on a white-background list
 * layout with enableInitRefresh turned on. requestData sends code 1 with offset, limit and the
 * category. Replies are parsed into FourInvestAndTrade items, and a tapped item opens its url in a
 * web view under a fixed detail title.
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

import ut.co.adapter.InvestTradeAdapter;
import ut.co.model.FourInvestAndTrade;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class InfoListFragment extends BaseListFragment<FourInvestAndTrade> {

    /**
     * Stays null until setCategory runs, since initData leaves it unset; a request made before
     * then sends a null category.
     */
    private String category;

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
        postEvent(1, ApiRequests.jyListRequest(getOffset(), getLimit(), category));
    }

    /**
     * Only stores the value and starts no reload, so it must be called before the first request
     * for the category to apply.
     */
    public void setCategory(String category) {
        this.category = category;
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
