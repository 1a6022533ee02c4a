/*
 * Abstract VIP order page built on a form. Its header holds the price tip, the selected child
 * items, a discount row and the amount. Its form rows show the company bank account. setupForm
 * shows the loading state, then uses the Cba cached in BankInfoStore or requests it, and always
 * requests order info for the joined child ids. The flags cbaLoaded and orderInfoLoaded make the
 * page refresh and switch to view state 0 only once both are done, whichever finishes last. The
 * footer submits a paid purchase or a free register step, and subclasses supply the title and
 * footer and may replace setupForm.
 */
package ut.co.activity.vip;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ut.activity.WebViewActivity;
import lib.app.activity.base.FormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.BankInfoStore;
import lib.ut.model.Cba;
import lib.ut.model.CountryPrice;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.ViewBinder;
import lib.ys.util.res.ResourceHelper;

import ut.co.activity.MainCalcActivity;
import ut.co.model.VipOrderInfo;
import ut.co.navigation.ActivityNavigator;

import yt.co.app.R;

/**
 * @see VipFreeDisplayActivity
 */
public abstract class VipOrderBaseActivity extends FormActivity {
    private TextView tipText;
    private ViewGroup layoutFlow;
    private View orderDetailsView;
    private View discountView;
    private View vipView;
    private TextView discountText;
    private TextView amountText;
    private ArrayList<Child> children;

    /**
     * Both flags are set only on success and never cleared. onRetryClick re-requests both
     * regardless.
     */
    private boolean cbaLoaded;
    private boolean orderInfoLoaded;

    /**
     * modeLoadCba is not named in either switch; its responses are handled by the default
     * branches.
     */
    private final int modeLoadCba = 0;
    private final int modeSubmitFree = 1;
    private final int modeSubmitPaid = 2;
    private final int modeLoadOrder = 3;

    @Override
    public void initData() {
        super.initData();
        // The list may be null when no "data" extra was sent. showPriceTip and onClick check for
        // that, but loadOrderInfo needs it non-null to join the ids.
        children = (ArrayList<Child>) getIntent().getSerializableExtra("data");
    }

    @Override
    public void findViews() {
        super.findViews();
        tipText = (TextView) findView(R.id.vip_display_tv_tip);
        layoutFlow = (ViewGroup) findView(R.id.vip_countries_layout_flow);
        orderDetailsView = findView(R.id.vip_display_tv_order_details);
        discountView = findView(R.id.vip_display_layout_discount);
        vipView = findView(R.id.vip_display_layout_vip);
        discountText = (TextView) findView(R.id.vip_display_tv_discount);
        amountText = (TextView) findView(R.id.vip_display_tv_amount);
    }

    @Override
    public void setViews() {
        super.setViews();
        setBackgroundRes(R.color.app_bg);
        setOnClickListener(R.id.btn_footer_tv);
    }

    /**
     * Used by the free subclasses instead of the base setupForm. It needs findViews to have run,
     * because it writes to tipText and layoutFlow.
     */
    protected void showPriceTip() {
        if (children != null) {
            // The count is taken before the placeholder below may be added, so an empty selection
            // shows a count of 0 while one placeholder item is listed.
            int num = children.size();
            CountryPrice countryPrice = (CountryPrice) GlConfig.getInstance().getRawValue(GlConfig
                    .ConfigType.country_unit_price);
            // An empty selection is filled with a placeholder holding a fixed id and the
            // free-country name. This changes the list from the intent, and joinChildIds then
            // sends that id.
            if (children.isEmpty()) {
                Child child = new Child();
                child.put(Child.ChildField.id, "999999");
                child.put(Child.ChildField.name, getString(R.string.free_country));
                children.add(child);
            }
            // If the first item is not a free country, the shown price is normal_price times the
            // count. For example, 100 and 3 items give "300". Otherwise the config's trial_price
            // string is shown unchanged.
            String unitPrice = !children.isEmpty() && !ActivityNavigator.isFreeCountry(children.get(0).getInt(Child
                    .ChildField.id)) ?
                    String.valueOf(countryPrice.getInt(CountryPrice.CountryPriceField.normal_price) *
                            num) : countryPrice.getString(CountryPrice.CountryPriceField.trial_price);
            String currencyStr = getString(R.string.coin_symbol_cny);
            String totalText = getString(R.string.bank_pay_total_cost, num, unitPrice,
                    currencyStr, getString(R.string.currency_cny));
            SpannableString spannableString = new SpannableString(totalText);
            int color = ResourceHelper.getColor(R.color.red);
            // Each highlight covers the first occurrence of its string in the formatted text.
            setColorSpan(spannableString, color, totalText.indexOf(unitPrice), unitPrice.length());
            setColorSpan(spannableString, color, totalText.indexOf(currencyStr), currencyStr
                    .length());
            tipText.setText(spannableString);
            ViewBinder.addChildItems(children, layoutFlow, null);
        }
    }

    private void setColorSpan(SpannableString spannableString, int color, int from, int length) {
        spannableString.setSpan(new ForegroundColorSpan(color), from, from + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void setupForm() {
        // Loading state 1 stays up until the response handlers below call setViewState.
        showLoading(1);
        // showCbaInfo returns false only for a null cached Cba, in which case the account is
        // fetched. Otherwise its rows are already built, so that half of the wait counts as
        // finished at once.
        if (!showCbaInfo(BankInfoStore.getInstance().getCba())) {
            loadCba();
        } else {
            cbaLoaded = true;
        }
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        postEvent(modeLoadOrder, ApiRequests.isCampaignRequest(joinChildIds()));
    }

    @Override
    public View createHeader() {
        return inflateView(R.layout.layout_vip_display);
    }

    /**
     * The same paid-or-free rule as CountryApplyActivity applies: a VIP map on the profile means a
     * paid purchase.
     */
    @Override
    public void onClick(View v) {
        if (children != null) {
            if (Profile.getInstance().getVipMap() != null) {
                submitPaid(joinChildIds());
            } else {
                submitFree(joinChildIds());
            }
        }
    }

    /**
     * Produces "a,b,c" style ids without a trailing comma; an empty list yields "".
     */
    private String joinChildIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = children.size(); i < length; i++) {
            builder.append(children.get(i).getString(Child.ChildField.id));
            if (i != length - 1) builder.append(",");
        }

        return builder.toString();
    }

    private void loadCba() {
        postEvent(modeLoadCba, ApiRequests.companyBankAccountRequest());
    }

    private void submitFree(String siteIds) {
        showLoading(0);
        postEvent(modeSubmitFree, ApiRequests.RegisterStepBuilder.create().setBuyCountry(siteIds).setStep(4).build());
    }

    private void submitPaid(String siteIds) {
        showLoading(0);
        postEvent(modeSubmitPaid, ApiRequests.buyVipRequest(siteIds));
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse httpResponse) throws Exception {
        switch (requestCode) {
            case modeSubmitPaid:
            case modeSubmitFree:
                return ResponseParser.parseProfile(httpResponse.getContent());
            // Order info is parsed as a list of VipOrderInfo; any other code falls to the Cba
            // parser.
            case modeLoadOrder:
                return ResponseParser.parseList(httpResponse.getContent(), VipOrderInfo.class);
            default:
                return ResponseParser.parseList(httpResponse.getContent(), Cba.class);
        }
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        ListResponse response;
        switch (requestCode) {
            case modeLoadOrder:
                response = (ListResponse) result;
                if (response.isSuccess()) {
                    orderInfoLoaded = true;
                    // both requests finished: show the page
                    if (cbaLoaded) {
                        refreshItems();
                        setViewState(0);
                    }
                    final VipOrderInfo orderInfo = (VipOrderInfo) response.getData();
                    String currencyStr = getString(R.string.coin_symbol_cny);
                    // The child items are added here for the base page, which never calls
                    // showPriceTip.
                    ViewBinder.addChildItems(children, layoutFlow, null);
                    // A missing discount reads as 0 and hides the discount row. Otherwise the row
                    // shows a minus sign, the raw discount string and the currency symbol.
                    int discount = orderInfo.getInt(VipOrderInfo.VipOrderInfoField.discount, 0);
                    if (discount == 0) {
                        goneView(discountView);
                    } else {
                        discountText.setText("-" + orderInfo.getString(VipOrderInfo.VipOrderInfoField
                                .discount) + currencyStr);
                    }
                    String originalPrice = orderInfo.getString(VipOrderInfo.VipOrderInfoField
                            .original_price);
                    String totalText = getString(R.string.bank_pay_total_cost, children.size(),
                            originalPrice, currencyStr, getString(R.string.currency_cny));
                    SpannableString spannableString = new SpannableString(totalText);
                    int color = ResourceHelper.getColor(R.color.red);
                    setColorSpan(spannableString, color, totalText.indexOf(originalPrice),
                            originalPrice
                                    .length());
                    setColorSpan(spannableString, color, totalText.indexOf(currencyStr),
                            currencyStr.length());
                    tipText.setText(spannableString);
                    // Java evaluates the subtraction before appending the symbol. For example, an
                    // original_price of 300 and a discount of 50 display as "250" followed by the
                    // symbol.
                    amountText.setText(orderInfo.getInt(VipOrderInfo.VipOrderInfoField.original_price) -
                            discount + currencyStr);
                    // Tapping the discount row passes the order's huodong_desc value to
                    // WebViewActivity.start.
                    discountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.start(VipOrderBaseActivity.this, null, orderInfo.getString(VipOrderInfo.VipOrderInfoField.huodong_desc));
                        }
                    });
                } else {
                    onNetworkError(requestCode, new BaseError(response.getMessage()));
                }
                break;
            case modeSubmitPaid:
            case modeSubmitFree:
                response = (ListResponse) result;
                if (response.isSuccess()) {
                    Profile.getInstance().mergeFrom((Profile) response.getData());
                    launchActivity(MainCalcActivity.class);
                    finish();
                    sendEvent(5);
                    sendEvent(14);
                } else {
                    onNetworkError(requestCode, new BaseError(response.getMessage()));
                }
                break;
            // Reached for modeLoadCba. On success the flag is set, the page is revealed if order
            // info is already in, and the account is cached in BankInfoStore so later visits skip
            // the request.
            default:
                response = (ListResponse) result;
                if (response.isSuccess()) {
                    cbaLoaded = true;
                    if (orderInfoLoaded) {
                        refreshItems();
                        setViewState(0);
                    }
                    Cba cba = (Cba) response.getData();
                    BankInfoStore.getInstance().setCba(cba);
                    showCbaInfo(cba);
                    // A second refresh follows the rows that showCbaInfo just built, so they
                    // appear even when the earlier refresh was skipped.
                    refreshItems();
                } else {
                    onNetworkError(requestCode, new BaseError(response.getMessage()));
                    // A failed bank-account load moves the page to view state 2.
                    setViewState(2);
                }
                break;
        }
    }

    @Override
    public boolean onRetryClick() {
        // When the base class handles the retry itself, nothing is re-sent.
        if (super.onRetryClick()) {
            return true;
        }

        // Both requests are re-posted, including the account fetch even when a cached Cba exists.
        loadCba();
        loadOrderInfo();

        return false;
    }

    /**
     * Returns false and builds nothing for a null Cba. Otherwise it passes a heading item (type
     * 23) and three rows (type 21) for company name, bank name and account to getFormItem, and
     * returns true.
     */
    private boolean showCbaInfo(Cba cba) {
        if (cba == null) {
            return false;
        } else {
            getFormItem(createFormItem(23).name(R.string.bank_pay));
            getFormItem(createFormItem(21).name(R.string.bank_info_title_name).text(cba.getString
                    (Cba
                            .CbaField
                            .company_name)));
            getFormItem(createFormItem(21).name(R.string.bank_info_title_bank).text(cba.getString
                    (Cba
                            .CbaField
                            .bank_name)));
            getFormItem(createFormItem(21).name(R.string.bank_info_title_account).text(cba.getString
                    (Cba
                            .CbaField
                            .bank_account)));
            return true;
        }
    }

    /**
     * Called by the free subclasses after setViews, so the views are already found.
     */
    protected void hideVipViews() {
        goneView(tipText);
        goneView(vipView);
        goneView(orderDetailsView);
    }
}
