/*
 * Reuses the VIP order page from VipOrderBaseActivity with its own nav title and a cost-specific
 * footer layout; all loading and submission come from the base class.
 */
package ut.co.activity.vip;

import android.view.View;

import yt.co.app.R;

public class VipCostActivity extends VipOrderBaseActivity {
    @Override
    public void initNavBar() {
        injectViews();
        findTextView(R.string.title_vip_cost);
    }

    @Override
    public View createFooter() {
        return inflateView(R.layout.layout_vip_cost_footer);
    }
}
