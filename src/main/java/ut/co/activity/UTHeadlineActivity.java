/*
 * Shows a paged list of headlines that starts at offset 1. The request uses a fixed argument "1"
 * and getPageSize, and the response is parsed with ApiParser.parseHeadlines. An empty result shows
 * the no-information icon and tip. Tapping a headline opens its url in a web view titled with the
 * shared detail title.
 */
package ut.co.activity;

import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.api.ApiRequests;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import ut.co.adapter.HeadlineAdapter;
import ut.co.model.Headline;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class UTHeadlineActivity extends EmptyStateActivity<Headline> {

    @Override
    public WidgetAdapter getListAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    public void initTitleBar() {
        injectViews();
        getTitleBar().addTextMid(R.string.title_ut_headline);
    }

    @Override
    public int getInitOffset() {
        // Paging starts at 1 rather than 0, and the request below also uses 1 as its code.
        return 1;
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getEmptyTipRes() {
        return R.string.empty_tip_no_information;
    }

    @Override
    public BaseListAdapter<Headline, ? extends ItemGroup> createAdapter() {
        return new HeadlineAdapter();
    }

    @Override
    public void requestData() {
        // Each call asks for the current offset and one page of headlines, so a refresh or
        // load-more only changes the offset.
        sendRequest(1, ApiRequests.storyListRequest(getOffset(), getPageSize(), "1"));
    }

    @Override
    public ListResponse<Headline> parseResponse(int what, String respString) throws JSONException {
        return ApiParser.parseHeadlines(respString);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The row's url is handed to WebViewActivity as is.
        WebViewActivity.start(UTHeadlineActivity.this, getString(R.string.title_web_detail),
                getItem(position).getValue(Headline.HeadlineField.url));
    }
}
