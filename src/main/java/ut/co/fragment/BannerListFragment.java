/*
 * Lists banner actions for one sub-tag. initData reads the sub-tag from the "data" argument, and
 * requestData asks for quick services under that sub-tag's id with the current offset and limit.
 * parseList turns the reply into BannerAction items, and a tapped item opens its url in a web view
 * under its own title. The sub-tag must be read before the first request.
 */
package ut.co.fragment;

import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.demand.base.BaseListFragment;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import ut.co.adapter.BannerAdapter;
import ut.co.model.BannerAction;
import ut.co.model.BannerSubTag;
import ut.co.parser.ApiParser;

import yt.co.app.R;

public class BannerListFragment extends BaseListFragment<BannerAction> {

    private BannerSubTag subTag;

    @Override
    public WidgetAdapter getWidgetAdapter() {
        // Each call builds a fresh BannerAdapter through createAdapter.
        return createAdapter();
    }

    @Override
    public void initData() {
        // Needs arguments that hold a serializable BannerSubTag under "data"; if that entry is
        // missing, subTag stays null and requestData fails when it reads the id.
        subTag = (BannerSubTag) getArguments().getSerializable("data");
    }

    @Override
    public void initNavBar() {

    }

    @Override
    protected int getEmptyIconResId() {
        return R.mipmap.ic_empty_banner_action;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.empty_tip_banner_action;
    }

    @Override
    public BaseListAdapter<BannerAction, ? extends ItemGroup> createAdapter() {
        return new BannerAdapter();
    }

    @Override
    public void requestData() {
        postEvent(0, ApiRequests.quickServiceListRequest(subTag.getString(BannerSubTag.BannerSubTagField.id), getOffset(), getLimit()));
    }

    @Override
    public ListResponse<BannerAction> parseList(int requestCode, String content) throws JSONException {
        return ApiParser.parseBannerActions(content);
    }

    @Override
    public void onItemClick(View v, int position) {
        BannerAction banner = getItem(position);
        WebViewActivity.start(getContext(), banner.getString(BannerAction.BannerActionField.title), banner.getString(BannerAction.BannerActionField.url));
    }
}
