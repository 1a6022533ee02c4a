/*
 * Lists Vip entries by the child name that GlConfig maps from each Vip's id, using the country
 * item layout.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import ut.co.adapter.item.CountryViewHolder;

import yt.co.app.R;

public class CountryAdapter extends SingleTypeAdapter<Vip, CountryViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_country;
    }

    @Override
    protected void bindItem(int position, CountryViewHolder holder) {
        holder.getName().setText(GlConfig.getInstance().getChildName(getItem(position).getString(Vip.VipField.id)));
    }
}
