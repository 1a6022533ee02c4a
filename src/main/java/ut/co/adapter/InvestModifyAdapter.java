/*
 * Lists InvestModify items by name, with a selection mark that mirrors each item's enabled flag.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import lib.ut.model.config.Cu;
import ut.co.adapter.item.InvestViewHolder;
import ut.co.model.InvestModify;

import yt.co.app.R;

public class InvestModifyAdapter extends SingleTypeAdapter<InvestModify, InvestViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_invest;
    }

    @Override
    protected void bindItem(int position, InvestViewHolder holder) {
        InvestModify item = getItem(position);
        holder.getName().setText(item.getString(Cu.ContactUsField.name));
        // Selected is set on every bind, both on and off, so reused rows follow their current
        // item.
        holder.getSelectView().setSelected(item.getEnabled());
    }
}
