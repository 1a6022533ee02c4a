/*
 * Free-membership version of the VIP order page. It hides the tip, VIP and order-detail views, and
 * replaces setupForm with showPriceTip alone, so no bank-account or order-info request is made and
 * no bank rows are added.
 */
package ut.co.activity.vip;

import android.view.View;

import yt.co.app.R;

public class VipFreeActivity extends VipOrderBaseActivity {
    @Override
    public void initNavBar() {
        injectViews();
        findTextView(R.string.title_vip);
    }

    @Override
    public void setViews() {
        super.setViews();
        hideVipViews();
    }

    @Override
    protected void setupForm() {
        showPriceTip();
    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_vip_free_footer);
    }
}
