/*
 * Holder for a VIP group row, exposing the time text and the flow container of countries.
 */
package ut.co.adapter.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.adapter.ItemGroup;

import yt.co.app.R;

public class VipGroupViewHolder extends ItemGroup {
    public VipGroupViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTime() {
        return findView(R.id.vip_item_group_tv_time);
    }

    /**
     * Uses the same vip_countries_layout_flow id as HomeCountrySelectActivity's header, typed here
     * as a plain ViewGroup.
     */
    public ViewGroup getFlowLayout() {
        return findView(R.id.vip_countries_layout_flow);
    }
}
