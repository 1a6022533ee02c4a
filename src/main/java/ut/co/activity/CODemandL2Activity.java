/*
 * Second-level service picker for demand creation. start packs the service id, the mode (under
 * "uid"), the country id and an optional list of second-level ids into extras. Tapping an item
 * opens CODemandEditActivity with that item's id as "demand_serv_id_2nd".
 */
package ut.co.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lib.ut.activity.demand.DemandL2Activity;
import lib.ut.model.CuL2;

public class CODemandL2Activity extends DemandL2Activity {
    public static void start(Context context, String serviceId, String serviceMode,
                             String countryId, ArrayList serviceIds) {

        Intent intent = new Intent(context, CODemandL2Activity.class);
        intent.putExtra("uid", serviceMode);
        intent.putExtra("country_id", countryId);
        intent.putExtra("demand_serv_id_1st", serviceId);
        intent.putExtra("demand_serv_ids_2nd", serviceIds);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View itemView, int pos) {
        // Only the second-level id is put on this intent; the extras this activity was started
        // with are not forwarded.
        Intent intent = new Intent(this, CODemandEditActivity.class);
        intent.putExtra("demand_serv_id_2nd", getItem(pos).getInt(CuL2.CustomLevel2Field.id));
        startActivity(intent);
    }
}
