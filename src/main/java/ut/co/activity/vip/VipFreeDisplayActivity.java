/*
 * Free-membership display built on VipOrderBaseActivity. It hides the VIP views and, as in
 * VipFreeActivity, only shows the price tip instead of loading bank and order data. Its footer
 * button, labelled with a hard-coded string, opens VipSelectableActivity in mode 1 with the
 * country-select title and no continent_free extra, then finishes. The network overrides simply
 * defer to the base class.
 */
package ut.co.activity.vip;

import android.view.View;
import android.widget.TextView;

import lib.b.b.HttpResponse;

import yt.co.app.R;

/**
 * @see VipOrderBaseActivity
 */
public class VipFreeDisplayActivity extends VipOrderBaseActivity {
    private TextView footerText;

    @Override
    public void initNavBar() {
        injectViews();
        findTextView(R.string.title_vip);
    }

    @Override
    public void findViews() {
        super.findViews();

        footerText = (TextView) findView(R.id.btn_footer_tv);

    }

    @Override
    public void setViews() {
        super.setViews();
        // The base setViews has already registered the same footer id; this binds the field
        // directly so the override of onClick below receives the click.
        bindClick(footerText);
        footerText.setText("购买正式会员");
        hideVipViews();
    }

    @Override
    public void onClick(View v) {
        // Passing false means createIntent adds no "selectable_extra".
        startActivity(VipSelectableActivity.createIntent(1, R.string.title_country_select, false));
        finish();
    }

    @Override
    public Object onNetworkResponse(int requestCode, HttpResponse httpResponse) throws Exception {
        return super.onNetworkResponse(requestCode, httpResponse);
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        super.onNetworkSuccess(requestCode, result);
    }

    @Override
    protected void setupForm() {
        showPriceTip();
    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_btn_footer);
    }
}
