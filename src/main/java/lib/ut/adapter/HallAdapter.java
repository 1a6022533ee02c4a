package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.DemandViewHolder;
import lib.ut.model.Demand;
import lib.ut.util.ViewBinder;
import lib.adapter.SingleTypeAdapter;

/**
 * Lists Demand items in layout_item_hall rows and leaves all field binding to
 * ViewBinder.bindDemand with the row's holder.
 */
public class HallAdapter extends SingleTypeAdapter<Demand, DemandViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_hall;
    }

    @Override
    protected void bindView(int position, DemandViewHolder holder) {
        Demand demand = getItem(position);
        ViewBinder.bindDemand(holder, demand);
    }

}
