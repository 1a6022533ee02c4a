package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.DemandSecondViewHolder;
import lib.ut.model.CuL2;
import lib.adapter.SingleTypeAdapter;

/**
 * Binds CuL2 items to layout_item_demand_l2 rows, putting each item's name and detail text into
 * the holder's name and description views.
 */
public class DemandLevel2Adapter extends SingleTypeAdapter<CuL2, DemandSecondViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_demand_l2;
    }

    @Override
    protected void bindView(int position, DemandSecondViewHolder holder) {
        CuL2 level2 = getItem(position);
        holder.getDemandName().setText(level2.getString(CuL2.CustomLevel2Field.name));
        holder.getDemandDesc().setText(level2.getString(CuL2.CustomLevel2Field.detail));
    }

}
