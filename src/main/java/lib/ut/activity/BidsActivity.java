/*
 * Lists the bids for one demand and service, both taken from intent extras, and lets the user
 * choose one. Loading goes through the EmptyStateActivity base under request id 0. Choosing a bid
 * opens a footer confirm dialog, shows a loading dialog and posts a select request under id 1. The
 * two ids steer the response, success and error callbacks: load results are left to the base
 * class, while select results are parsed here as a Result. A successful select returns RESULT_OK
 * to the caller and closes the screen.
 */
package lib.ut.activity;

import android.view.View;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.AppResources;
import lib.app.activity.base.EmptyStateActivity;
import lib.ut.adapter.BidAdapter;
import lib.ut.dialog.FooterDialog;
import lib.ut.dialog.SimpleDialog;
import lib.ut.model.Bid;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.network.response.Result;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ut.dialog.BaseDialog;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class BidsActivity extends EmptyStateActivity<Bid> {
	/**
	 * Read once in initData and sent with both the list request and the select request; it is 0
	 * when the extra is missing.
	 */
	private int demandId;
	private int serviceId;

	/**
	 * Request ids passed to postEvent and switched on in every network callback below; any id
	 * other than BID_LOAD_REQUEST takes the select path.
	 */
	private final static int BID_LOAD_REQUEST = 0;
	private final static int BID_SELECT_REQUEST = 1;

	@Override
	public WidgetAdapter getAdapter() {
		return createAdapter();
	}


	@Override
	public void initData() {
		demandId = getIntent().getIntExtra("demand_id", 0);
		serviceId = getIntent().getIntExtra("service_id", 0);
	}

	@Override
	public void initNavBar() {
		
		findTextView(AppResources.StringRes.title_bids);

		injectViews();
	}


	@Override
	public void setViews() {
		super.setViews();
		
		// Handles taps on views inside a bid row; taps on the row itself go to onItemClick
		// instead.
		setAdapterListener(new AdapterListener() {

			@Override
			public void onAdapterClick(final int position, View viewClicked) {

				int id = viewClicked.getId();
				// The select button asks for confirmation first, and only the dialog's click posts
				// the select request for that row's bid id.
				if (id == AppResources.Id.item_bid_tv_select) {
					FooterDialog dialog = new FooterDialog(BidsActivity.this);

					dialog.setContentText(AppResources.StringRes.bids_select_server);
					dialog.setTitle(AppResources.StringRes.bids_select_server_title);
					dialog.setFooterText(AppResources.StringRes.confirm);

					dialog.setOnDialogClickListener(new BaseDialog.OnDialogClick() {

						@Override
						public void onDialogClick(Object... params) {
							// The loading dialog opened here is closed in onNetworkSuccess or, on
							// failure, in onNetworkError.
							showLoadingDialog();
							selectBid(getItem(position).getInt(Bid.BidField.id));
						}
					});
					dialog.showDialog();
				} else if (id == AppResources.Id.item_bid_tv_offer) {
					SimpleDialog dialog = new SimpleDialog(
							BidsActivity.this);
					dialog.setContentText(getItem(position).getString(Bid.BidField.amount_detail));
					dialog.showDialog();
				}

			}
		});
		
		// Starts the first list load once the adapter listener is in place.
		refresh(BID_LOAD_REQUEST);

	}

	@Override
	public BaseListAdapter createAdapter() {
		return new BidAdapter();
	}

	@Override
	public void loadData() {
		loadBids();
	}

	private void loadBids() {
		postEvent(BID_LOAD_REQUEST, ApiRequests.bidListRequest(demandId, serviceId));
	}
	private void selectBid(int bidId){
		postEvent(BID_SELECT_REQUEST, ApiRequests.selectBidRequest(demandId, serviceId, bidId));
	}

	/**
	 * List loads keep the base parsing; every other request is parsed into a Result of Bid.
	 */
	@Override
	public Object onNetworkResponse(int requestId, HttpResponse response) throws Exception {
		switch (requestId) {
		case BID_LOAD_REQUEST:
			return super.onNetworkResponse(requestId, response);
		default:
			return ResponseParser.parseList(response.getContent(), Bid.class);
		}
	}

	@Override
	public ListResponse<Bid> parseNetworkResponse(int requestId, String data)
			throws JSONException {
		return ResponseParser.parseBids(data);
	}

	@Override
	public void onNetworkSuccess(int requestId, Object result) {
		switch (requestId) {
		case BID_LOAD_REQUEST:
			super.onNetworkSuccess(requestId, result);
			break;
		default:
			dismissLoadingDialog();
			// Safe to cast because onNetworkResponse builds a Result for every non-load request.
			Result<Bid> response = (Result<Bid>) result;
			if (response.isSuccess()) {
				setResult(RESULT_OK);
				finish();
			} else {
				// A server-side failure is sent through onNetworkError, which also closes the
				// loading dialog.
				onNetworkError(requestId,
						new BaseError(response.getMessage()));
			}
			break;
		}

	}

	@Override
	public void onItemClick(View view, int position) {
		// Opens the profile of the provider who placed the tapped bid, using its
		// service_provider_uid.
		ProfileActivity.startProfileWithTrade(this, getItem(position).getString(Bid.BidField.service_provider_uid), false);
	}

	@Override
	protected int getEmptyIconRes() {
		return AppResources.DrawableRes.ic_empty_bids;
	}

	@Override
	protected int getEmptyTipRes() {
		return AppResources.StringRes.empty_tip_bids;
	}

	/**
	 * The base class handles the error first; only the select request also has a loading dialog to
	 * close.
	 */
	@Override
	public void onNetworkError(int requestId, BaseError errorObject) {
		super.onNetworkError(requestId, errorObject);
		switch (requestId) {
		case BID_SELECT_REQUEST:
			dismissLoadingDialog();
			break;
		}
	}
}
