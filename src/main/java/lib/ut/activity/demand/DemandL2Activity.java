/*
 * Lists the second-level services under one first-level service from the app config, optionally
 * limited to a given set of ids, and hands a tapped entry to DemandEditActivity. initData reads
 * the first-level id and the allowed ids from the intent, and setupViews filters the config
 * entries by them. Event 1 closes the screen.
 */
package lib.ut.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.ut.adapter.DemandLevel2Adapter;
import lib.app.activity.base.GenericActivity;
import lib.ut.model.CuL2;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.adapter.BaseListAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.model.MapList;

public class DemandL2Activity extends GenericActivity<CuL2> {

    private List<String> serviceIds;
    private String serviceId;

    @Override
    public WidgetAdapter getAdapter() {
        return createAdapter();
    }

    /**
     * ids may be null, in which case every second-level entry is shown.
     */
    public static void start(Context context, String serviceId, String uid, String countryId, ArrayList<String> ids) {
        context.startActivity(new Intent(context, DemandL2Activity.class)
                .putExtra("uid", uid).putExtra("country_id", countryId)
                .putExtra("demand_serv_id_1st", serviceId)
                .putExtra("demand_serv_ids_2nd", ids));
    }

    @Override
    public void initData() {
        serviceId = getIntent().getStringExtra("demand_serv_id_1st");
        serviceIds = (List<String>) getIntent().getSerializableExtra("demand_serv_ids_2nd");
    }

    @Override
    public void initViews() {
        injectViews();

        // The title is the name the config gives for the first-level id.
        getTitleBar().setMiddleText(GlConfig.getInstance().getCompanyOrServiceName(serviceId));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        MapList<?, Cu> lists = (MapList<?, Cu>) GlConfig.getInstance().getObject(GlConfig.ConfigType.demand);
        for (Cu object : lists) {
            // Only the first group whose id equals serviceId is used; when none matches, setItems
            // is never called.
            if (object.getString(Cu.ContactUsField.id).equals(serviceId)) {
                List<CuL2> result = new ArrayList<>();
                List<CuL2> l2s = object.getObject(Cu.ContactUsField.lower_level);
                for (CuL2 item : l2s) {
                    // Ids are compared as strings, so id "12" is kept only if the list contains
                    // "12".
                    if (serviceIds != null) {
                        if (serviceIds.contains(item.getString(CuL2.CustomLevel2Field.id))) {
                            result.add(item);
                        }
                    } else {
                        result.add(item);
                    }
                }
                setItems(result);
                break;
            }
        }
    }

    @Override
    public BaseListAdapter<CuL2, ? extends ItemGroup> createAdapter() {
        return new DemandLevel2Adapter();
    }

    @Override
    public void onEvent(int eventCode, Object param) {
        super.onEvent(eventCode, param);
        // DemandEditActivity posts event 1 after a new demand is published, so this screen closes
        // at that point as well.
        if (eventCode == 1) {
            finish();
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // This screen's extras, such as uid and country_id, are passed on with the tapped id, and
        // the list closes at once.
        DemandEditActivity.start(this, getItem(position).getInt(CuL2.CustomLevel2Field.id), getIntent().getExtras());
        finish();
    }
}
