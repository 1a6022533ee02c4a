/*
 * Shows one VIP order: initData reads the order id, setupViews requests that order, and onResponse
 * fills the header and appends form rows. The header shows an optional discount, one chip per
 * purchased country, a sentence with the country count and original price in red, and the amount
 * due. The form starts empty; showOrderInfo adds the status and time rows after a successful
 * response, and refreshItems redraws them.
 */
package lib.ut.activity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.R;
import lib.app.activity.base.FormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.config.GlConfig;
import lib.ut.model.order.Order;
import lib.ut.model.order.Order.OrderField;
import lib.ut.util.ViewBinder;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.res.ResLoader;

public class VipOrderDetailActivity extends FormActivity {

	private String orderId;
	private TextView tipText;
	private ViewGroup	countriesLayout;
	private TextView	discountText;
	private View discountLayout, detailsButton; 
	private TextView amountText;
	
	@Override
	public Object parseResponse(int id, HttpResponse r) throws Exception {
		return parseOrder(id, r);
	}

	@Override
	public void initNavBar() {
		getNavBar().addTitle(R.string.title_order_detail);
		injectViews();
	}

	@Override
	protected void setupForm() {	}

	@Override
	public View createHeader() {
		return inflateView(R.layout.layout_vip_display);
	}

	@Override
	public void initData() {
		super.initData();
		orderId = getIntent().getStringExtra("order_id");
	}

	@Override
	public void initViews() {
		super.initViews();
		tipText = (TextView)findView(R.id.vip_display_tv_tip);
		countriesLayout = (ViewGroup)findView(R.id.vip_countries_layout_flow);
		discountText = (TextView)findView(R.id.vip_display_tv_discount);
		discountLayout = findView(R.id.vip_display_layout_discount);
		amountText = (TextView)findView(R.id.vip_display_tv_amount);
		detailsButton = findView(R.id.vip_display_tv_order_details);
	}

	@Override
	public void setupViews() {
		super.setupViews();
		// The order-details entry in the shared header is hidden on this screen.
		goneView(detailsButton);
		// Shows the loading state until onResponse calls setViewState(0) on success or
		// setViewState(2) on failure.
		refresh(1);
		executeRequest(0, ApiRequests.orderInfoRequest(orderId));
	}
	
	public ListResponse<Order> parseOrder(int id, HttpResponse r) throws Exception {
		return ResponseParser.parseList(r.getContent(), Order.class);
	}

	@Override
	public void onResponse(int id, Object r) {
		ListResponse<Order> response = (ListResponse<Order>)r;
		if(response.isSuccess()) {
			Order order = response.getData();
			String currencySymbol = getString(R.string.coin_symbol_cny);
			// A missing discount counts as 0 and hides the discount row; otherwise the raw
			// discount string is shown as "-" plus the amount plus the currency symbol.
			int discount = order.getInt(OrderField.discount, 0);
			if(discount == 0) {
				goneView(discountLayout);
			} else {
				discountText.setText("-" + order.getString(OrderField.discount) + currencySymbol);
			}
			String originPrice = order.getString(OrderField.original_price);
			// nation_code_en is a comma list; each code becomes one name chip, and the count feeds
			// the sentence, so "CN,US" gives two chips and a count of 2.
			String[] countries = order.getString(OrderField.nation_code_en).split(",");
			GlConfig gl = GlConfig.getInstance();
			for (int i = 0; i < countries.length; i++) {
				ViewBinder.addStringItem(gl.getChildName(countries[i]), countriesLayout, null);
			}
			showView(countriesLayout);
			String tip = getString(R.string.bank_pay_total_cost, countries.length, originPrice, currencySymbol, getString(R.string.currency_cny));
			SpannableString span = new SpannableString(tip);
			int color = ResLoader.getColor(R.color.red);
			// Each red span starts at the first place its text appears in the formatted sentence
			// and covers that text's length.
			setColorSpan(span, color, tip.indexOf(originPrice), originPrice.length());
			setColorSpan(span, color, tip.indexOf(currencySymbol), currencySymbol.length());
			tipText.setText(span);
			// The amount due is the original price minus the discount, for example 300 - 50 shown
			// as "250" plus the symbol.
			amountText.setText(String.valueOf(order.getInt(OrderField.original_price) - discount) + currencySymbol);
			discountLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the discount row opens the order's huodong_desc address in the web
					// view.
					WebViewActivity.start(VipOrderDetailActivity.this, null, order.getString(OrderField.huodong_desc));
				}
			});
			showOrderInfo(order);
			refreshItems();
			setViewState(0);
		} else {
			onError(id, new BaseError(response.getMessage()));
			setViewState(2);
		}
	}
	
	private void showOrderInfo(Order order) {
		addItem(createFormItem(10));
		int status = order.getInt(OrderField.pay_status);
		addItem(createFormItem(21).name(R.string.order_detail_status).text(getStatusText(status)));
		addItem(createFormItem(21).name(R.string.order_detail_num).text(order.getString(OrderField.order_id)));
		addItem(createFormItem(21).name(R.string.order_detail_create_time).text(DateFormatUtils.formatSeconds(order.getLong(OrderField.c_time), "yyyy/MM/dd HH:mm:ss")));
		// The pay time row is added only when the status is not 0 (unpaid), and the check time row
		// only when confirm_status is not 0; both times are in seconds.
		if(status != 0) {
			addItem(createFormItem(21).name(R.string.order_detail_pay_time).text(DateFormatUtils.formatSeconds(order.getLong(OrderField.pay_time), "yyyy/MM/dd HH:mm:ss")));
		}
		if(order.getInt(OrderField.confirm_status) != 0) {
			addItem(createFormItem(21).name(R.string.order_detail_check_time).text(DateFormatUtils.formatSeconds(order.getLong(OrderField.confirm_time), "yyyy/MM/dd HH:mm:ss")));
		}
	}
	
	private String getStatusText(int status) {
		// Status 0 gives the unpaid text and 1 the paid text; any other status shows an empty
		// string.
		String text = "";
		switch (status) {
			case 0:
				text = getString(R.string.un_pay);
				break;
			case 1:
				text = getString(R.string.paid);
				break;
			default:
				break;
		}
		return text;
	}
	
	private void setColorSpan(SpannableString span, int color, int start, int length) {
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range from taking the
		// colour.
		span.setSpan(new ForegroundColorSpan(color), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
