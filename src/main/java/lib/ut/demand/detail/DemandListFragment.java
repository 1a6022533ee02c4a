/*
 * Shows a paged list of demands through HallAdapter, filtered by a status id that each subclass
 * gives and, for non-customers, by a country id. loadData builds the request from the page, page
 * size, status and country. parseList turns the response into Demand rows, and setCountryId
 * changes the filter and reloads.
 */
package lib.ut.demand.detail;

import android.view.View;

import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.ut.adapter.HallAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.demand.base.BaseListFragment;
import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.layout.DimensionScaler;
import lib.ys.network.resp.ListResponse;
import lib.ys.layout2.ViewUtils;

import org.json.JSONException;

public abstract class DemandListFragment  extends BaseListFragment<Demand> {

	private String countryId;

	@Override
	public WidgetAdapter createAdapter() {
		return createRequestHelper();
		}

	@Override
	public void readArguments() {
		// May be null here; loadData then fills it from the profile.
		countryId = getArguments().getString("country_id");
		}

	@Override
	public void onViewReady() {
		}

	public BaseListAdapter createRequestHelper() {
		return new  HallAdapter();
		}

	@Override
	public void setViews() {
		super.setViews();
		this.setDividerHeight(0);
		}

	@Override
	public View getFooterView() {
		// Empty footer one card_gap_vertical high, so the last card is not flush with the bottom.
		return ViewUtils.createSpacerForDimen(DimensionScaler.resToDesign(AppResources.Dimen.card_gap_vertical));
		}

	protected abstract int getStatusId();


	// 客户不按国家筛选
	@Override
	public void loadData() {
		if (countryId == null) {
			// Falls back to the current VIP id, and keeps it for later pages.
			countryId = Profile.getInstance().getCurrentVipId();
		}

		// Customers send an empty country, so their list is not filtered by country.
		if(BaseApp.getUserType().equals("customer")){
			executeRequest(0, ApiRequests.demandListRequest(getPage(), getPageSize(), getStatusId(), ""));
		}else{
			executeRequest(0, ApiRequests.demandListRequest(getPage(), getPageSize(), getStatusId(), countryId));
		}
	}

	protected void setCountryId(String countryId) {
		this.countryId = countryId;
		// Reloads the list from the start with the new country filter.
		refresh();
		}

	@Override
	public ListResponse<Demand> parseList(int type, String data) throws JSONException {
		return ResponseParser.parseDemands(data);
		}
	}
