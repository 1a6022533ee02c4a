/*
 * Lists the profile's VIP entries as expandable groups through VipGroupAdapter, with every group
 * expanded and group clicks swallowed. A footer button opens VipSelectableActivity with the
 * continents from GlConfig, mode 1 and the country-select title, then closes this page. The button
 * is hidden when the profile's main_uid is non-zero.
 */
package ut.co.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import lib.app.activity.base.GenericListActivity;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.GroupAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;

import ut.co.adapter.VipGroupAdapter;

import yt.co.app.R;

public class VipDisplayActivity extends GenericListActivity<GroupVip> {
    private TextView footerText;

    @Override
    public WidgetAdapter getWidgetAdapter() {
        return createAdapter();
    }

    @Override
    public void initData() {
        setData(Profile.getInstance().getList(Profile.ProfileField.vips));
    }

    @Override
    public void initNavBar() {
        injectViews();
        findTextView(R.string.title_vip);
    }

    @Override
    public GroupAdapter<GroupVip, ? extends ItemGroup> createAdapter() {
        return new VipGroupAdapter();
    }

    @Override
    public void findViews() {
        super.findViews();

        footerText = (TextView) findView(R.id.btn_footer_tv);

    }

    @Override
    public void setViews() {
        super.setViews();
        setOnClickListener(footerText);
        // A non-zero main_uid hides the purchase button, but its listener and label are still set.
        if (Profile.getInstance().getInt(Profile.ProfileField.main_uid) != 0) {
            goneView(footerText);
        }
        footerText.setText("购买会员");
        expandAllGroup();
    }

    @Override
    public void onClick(View v) {
        // Only the footer is registered, so every click here starts the continent selection and
        // closes this list.
        startActivity(new Intent(this, VipSelectableActivity.class).putExtra("data",
                GlConfig.getInstance().getContinents())
                .putExtra("mode", 1).putExtra("title_id", R.string.title_country_select));
        finish();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so groups expanded in setViews cannot be collapsed.
        return true;
    }

    @Override
    public View createFooterView() {
        return inflateView(R.layout.layout_btn_footer);
    }
}
