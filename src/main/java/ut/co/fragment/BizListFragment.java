/*
 * Lists service providers for one list type and one country, and serves as the scrollable child of
 * an enclosing ScrollableLayout. initData reads the type and the country from the arguments. The
 * type is fixed for the fragment's life, while refreshByCountry replaces the country and reloads.
 * Each request sends offset, limit, type and country, and replies are parsed from the
 * "service_list" key into Biz items.
 */
package ut.co.fragment;

import android.view.View;

import lib.ut.activity.ProfileActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.demand.base.BaseListFragment;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.scrollableLayout.ScrollableHelper;

import org.json.JSONException;

import ut.co.adapter.BizAdapter;
import ut.co.model.Biz;

import yt.co.app.R;

public class BizListFragment extends BaseListFragment<Biz> implements ScrollableHelper.ScrollableChild {

    private int type;
    private String countryId;

    @Override
    public lib.ys.adapter.interfaces.WidgetAdapter getWidgetAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {
        type = getArguments().getInt("mType");
        // "-1" is used when no country_id argument is given; HomeFragment also passes "-1" when no
        // VIP country is known.
        countryId = getArguments().getString("country_id", "-1");
    }

    @Override
    public void initNavBar() {

    }

    @Override
    protected int getEmptyIconResId() {
        return R.mipmap.ic_empty_bizs;
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.empty_tip_bizs;
    }

    @Override
    public BaseListAdapter<Biz, ? extends ItemGroup> createAdapter() {
        return new BizAdapter(type);
    }

    @Override
    public void requestData() {
        postEvent(0, ApiRequests.serviceListRequest(getOffset(), getLimit(), type, countryId, null));
    }

    @Override
    public ListResponse<Biz> parseList(int requestCode, String content) throws JSONException {
        return ResponseParser.parseListOrError(content, Biz.class, "service_list");
    }

    public void refreshByCountry(String countryId) {
        this.countryId = countryId;
        // The new country is stored before refresh, so the reloaded request already carries it.
        refresh();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the profile found by the tapped item's service_provider_uid.
        ProfileActivity.startProfile(getContext(), getItem(position).getString(Biz.BizField.service_provider_uid));
    }

    @Override
    public View getScrollableView() {
        return getListView();
    }
}
