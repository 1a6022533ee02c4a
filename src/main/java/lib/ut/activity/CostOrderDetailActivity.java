/*
 * Loads one order by the order_id intent extra and shows it as a form, plus a demand header for
 * orders of type 1. setViews posts a single order-info request. Every response is parsed into a
 * Result of Order. On success, the header is shown or hidden by order type, then rows for
 * pictures, price, pay status, order number and timestamps are added, the items are refreshed and
 * the view state is set. A failed result goes to onNetworkError and sets the view state to 2.
 */
package lib.ut.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.AppResources;
import lib.ut.BaseApp;
import lib.app.activity.base.FormActivity;
import lib.ut.viewholder.DemandViewHolder;
import lib.ut.model.Demand;
import lib.ut.model.Pic;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.network.response.Result;
import lib.ut.util.ViewBinder;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.res.ResourceHelper;

public class CostOrderDetailActivity extends FormActivity {
	/**
	 * Read from the "order_id" extra in initData and sent with the order-info request.
	 */
	private String orderId;

	/**
	 * Every request id is parsed the same way, so onNetworkSuccess can always cast to a Result of
	 * Order.
	 */
	@Override
	public Object onNetworkResponse(int requestId, HttpResponse response) throws Exception {
		return parseOrderResponse(requestId, response);
	}

	@Override
	public void initNavBar() {
		getNavBar().setTitle(AppResources.StringRes.title_order_detail);
		injectViews();
	}

	@Override
	protected void setupForm() {
	}

	@Override
	public View createHeader() {
		// This header is filled only for type 1 orders; otherwise onNetworkSuccess hides it.
		return inflateView(AppResources.Layout.layout_demand_header_all);
	}

	@Override
	public void initData() {
		super.initData();
		orderId = getIntent().getStringExtra("order_id");
	}

	@Override
	public void setViews() {
		super.setViews();
		// Enters the loading state before posting the one order-info request, under id 0.
		setLoadingState(1);
		postEvent(0, ApiRequests.orderInfoRequest(orderId));
	}

	public Result<Order> parseOrderResponse(int requestId,
			HttpResponse response) throws Exception {
		return ResponseParser.parseList(response.getContent(), Order.class);
	}

	@Override
	public void onNetworkSuccess(int requestId, Object result) {
		Result<Order> response = (Result<Order>) result;
		if (response.isSuccess()) {
			// service or demand?
			Order order = response.getData();
			// Type 1 orders carry a Demand addon, which is bound into the header; other types hide
			// it.
			if (order.getInt(Order.OrderField.order_type) == 1) {
				showDemand(order);
			} else {
				hideHeader();
			}

			fillOrderDetails(order);

			// Items are refreshed only after fillOrderDetails has added every row.
			refreshItems();

			setViewState(0);
		} else {
			onNetworkError(requestId, new BaseError(response.getMessage()));
			setViewState(2);
		}
	}

	private void showDemand(Order order) {

		// getAddon is read as a Demand here; it is called only for type 1 orders.
		Demand demand = order.getAddon();
		ViewBinder.bindDemand(new DemandViewHolder(getHeaderView()), demand);

	}

	/**
	 * Rows are added in this order: pictures and divider, price, pay status, divider, order
	 * number, creation time, then pay time and confirm time when they apply.
	 */
	private void fillOrderDetails(Order order) {
		addPics(order);

		// price
		if (BaseApp.getUserType().equals("customer")) {
			getFormItem(createFormItem(29)
					.name(AppResources.StringRes.order_detail_price)
					.text(order.getString(Order.OrderField.cny_amount) + ResourceHelper.getString(AppResources.StringRes.coin_symbol_cny))
					.data(order.getString(Order.OrderField.amount_detail)));
		} else {
			getFormItem(
					createFormItem(29)
							.name(AppResources.StringRes.order_detail_price)
							.text(order.getString(Order.OrderField.home_amount)
									+ Profile.getInstance()
											.getCurrencySymbol()));
		}

		int payStatus = order.getInt(Order.OrderField.pay_status);
		getFormItem(
				createFormItem(21).name(AppResources.StringRes.order_detail_status).text(getStatusText(payStatus)));
		getFormItem(createFormItem(10));
		getFormItem(createFormItem(21)
				.name(AppResources.StringRes.order_detail_num)
				.text(order.getString(Order.OrderField.order_id)));
		// c_time is read as seconds and formatted as yyyy/MM/dd HH:mm:ss.
		getFormItem(createFormItem(21).name(AppResources.StringRes.order_detail_create_time)
				.text(DateFormatUtils.formatSeconds(order.getLong(Order.OrderField.c_time), "yyyy/MM/dd HH:mm:ss")));
		// Pay time is shown only when pay_status is not 0.
		if (payStatus != 0) {
			getFormItem(createFormItem(21).name(AppResources.StringRes.order_detail_pay_time)
					.text(DateFormatUtils.formatSeconds(order.getLong(Order.OrderField.pay_time), "yyyy/MM/dd HH:mm:ss")));
		}

		int checkStatus = order.getInt(Order.OrderField.confirm_status);
		// Confirm time is shown only when confirm_status is not 0.
		if (checkStatus != 0) {
			getFormItem(createFormItem(21).name(AppResources.StringRes.order_detail_check_time)
					.text(DateFormatUtils.formatSeconds(order.getLong(Order.OrderField.confirm_time), "yyyy/MM/dd HH:mm:ss")));
		}
	}

	protected void addPics(Order order) {
		// Type 2 orders return before anything is added, including the divider at the end.
		if (order.getInt(Order.OrderField.order_type) == 2) {
			return;
		}
		List<Pic> pics = order.getAddon().getList(Demand.DemandField.pics);
		// A picture row, form item 51 in mode 0 with the URL list as its data, is added only when
		// the demand has at least one picture; the divider below is added either way.
		if (pics != null && !pics.isEmpty()) {
			List<String> urls = new ArrayList<String>();
			for (Pic pic : pics) {
				urls.add(pic.getString(Pic.PicField.url));
			}

			getFormItem(createFormItem(51).mode(0).data(urls));
		}
		// divider
		getFormItem(createFormItem(10));
	}

	/**
	 * Maps 0 to un_pay and 1 to paid; any other value gives an empty string, so the status row
	 * shows no text.
	 */
	private String getStatusText(int payStatus) {
		String statusText = "";
		switch (payStatus) {
		case 0:
			statusText = getString(AppResources.StringRes.un_pay);
			break;
		case 1:
			statusText = getString(AppResources.StringRes.paid);
			break;
		}
		return statusText;
	}

}
