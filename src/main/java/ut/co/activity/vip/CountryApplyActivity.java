/*
 * Shows an application summary for the chosen child items. It fills the company name, legal person
 * and phone from the Profile singleton, shows a tip with the item count highlighted in red, and
 * lists the items in a flow layout. The footer button submits the comma-joined child ids. It uses
 * a paid VIP purchase request when the profile already has a VIP map, and a step-4 register
 * request otherwise. Both responses are parsed as profiles. On success the profile is merged,
 * MainCalcActivity is opened only if not already alive, a toast is shown, the page finishes and
 * events 5 and 14 are sent.
 */
package ut.co.activity.vip;

import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.app.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ut.model.Cba;
import lib.ut.model.Profile;
import lib.ut.model.group.Child;
import lib.ut.util.ViewBinder;
import lib.ys.util.ToastUtils;
import lib.ys.util.res.ResourceHelper;

import ut.co.activity.MainCalcActivity;

import yt.co.app.R;

public class CountryApplyActivity extends BaseActivity {
    private TextView tipText;
    private ViewGroup layoutFlow;
    private TextView companyNameText;
    private TextView legalPersonText;
    private TextView phoneText;
    private ArrayList<Child> children;
    /**
     * The request codes are constant final fields, which is what lets them serve as case labels in
     * the response switches below.
     */
    private final int modeSubmitFree = 1;
    private final int modeSubmitPaid = 2;

    @Override
    @LayoutRes
    public int getContentViewId() {
        return R.layout.activity_country_apply;
    }

    @Override
    public void initData() {
        // The list is null when the intent carries no "data" extra; setViews and onClick both
        // check for that.
        children = (ArrayList<Child>) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initNavBar() {
        injectViews();
        findTextView(R.string.title_vip_country_apply);
    }

    @Override
    public void findViews() {
        tipText = (TextView) findView(R.id.country_apply_tv_tip);
        layoutFlow = (ViewGroup) findView(R.id.country_apply_layout_flow);
        companyNameText = (TextView) findView(R.id.country_apply_tv_company_name);
        legalPersonText = (TextView) findView(R.id.country_apply_tv_legal_person);
        phoneText = (TextView) findView(R.id.country_apply_tv_phone);
    }

    @Override
    public void setViews() {
        setBackgroundRes(R.color.app_bg);
        // Only the footer button is registered, so onClick below does not check the view id.
        setOnClickListener(R.id.btn_footer_tv);

        Profile profile = Profile.getInstance();
        phoneText.setText(profile.getString(Profile.ProfileField.mobile));
        legalPersonText.setText(profile.getString(Profile.ProfileField.corporation));
        companyNameText.setText(profile.getString(Profile.ProfileField.real_name));

        if (children != null) {
            // The span covers the first place the count string appears in the formatted text. For
            // example, 12 items give numString "12", so two characters starting at the first "12"
            // are coloured.
            String numString = String.valueOf(children.size());
            String text = getString(R.string.country_apply_count, numString);
            SpannableString spannableString = new SpannableString(text);
            setColorSpan(spannableString, ResourceHelper.getColor(R.color
                            .red),
                    text.indexOf(numString), numString.length());
            tipText.setText(spannableString);
            ViewBinder.addChildItems(children, layoutFlow, null);
        }
    }

    /**
     * The span runs from "from" up to "from + length", exclusive at both ends, so text inserted at
     * either edge does not take the colour.
     */
    private void setColorSpan(SpannableString spannableString, int color, int
            from, int length) {
        spannableString.setSpan(new ForegroundColorSpan(color), from, from +
                        length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        // With a null list the click does nothing. Otherwise the presence of a VIP map on the
        // profile decides between a paid purchase and a free registration.
        if (children != null) {
            if (Profile.getInstance().getVipMap() != null) {
                submitPaid(joinChildIds());
            } else {
                submitFree(joinChildIds());
            }
        }
    }

    /**
     * Builds the comma-separated id list without a trailing comma. For example, ids 5 and 8 become
     * "5,8", and an empty list gives "".
     */
    private String joinChildIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, length = children.size(); i < length; i++) {
            builder.append(children.get(i).getString(Child.ChildField.id));
            if (i != length - 1) builder.append(",");
        }

        return builder.toString();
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
            default:
                // Both posted codes are handled above; any other code would be parsed as a list of
                // Cba.
                return ResponseParser.parseList(httpResponse.getContent(), Cba.class);
        }
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        ListResponse response;
        switch (requestCode) {
            case modeSubmitPaid:
            case modeSubmitFree:
                response = (ListResponse) result;
                if (response.isSuccess()) {
                    Profile.getInstance().mergeFrom((Profile) response.getData());
                    // The guard avoids starting a second MainCalcActivity when one already exists.
                    // This page still finishes and broadcasts events 5 and 14 either way.
                    if (!MainCalcActivity.isAlive())
                        launchActivity(MainCalcActivity.class);
                    ToastUtils.showResource(R.string.toast_choose_vip_area);
                    finish();
                    sendEvent(5);
                    sendEvent(14);
                } else {
                    // Codes other than the two submit codes fall out of the switch and are
                    // ignored.
                    onNetworkError(requestCode, new BaseError(response.getMessage()));
                }
                break;
        }
    }
}
