/*
 * Wraps a demand row that exposes only a name and a description text view, using the demand_2nd
 * ids.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;

public class DemandSecondViewHolder extends ItemGroup {

    public DemandSecondViewHolder(View rootView) {
        super(rootView);
    }

    public TextView getDemandName() {
        return (TextView) getItemView(AppResources.Id.demand_2nd_tv_name);
    }

    public TextView getDemandDesc() {
        return (TextView) getItemView(AppResources.Id.demand_2nd_tv_desc);
    }
}
