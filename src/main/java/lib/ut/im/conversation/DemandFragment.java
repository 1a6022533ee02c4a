/*
 * Shows a demand's details inside the chat module. Once a demand loads, pictures are bound, a
 * progress item may be added, status is bound only for user type 100, and services are bound last.
 * Event 8 binds actions for one service and event 23 reloads the whole demand.
 */
package lib.ut.im.conversation;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.demand.detail.DemandDetailFragment;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;

public class DemandFragment extends DemandDetailFragment {

    @Override
    protected void onDemandLoaded(Demand data) {
        bindPictures(data);
        // progress shows for user type 100, or when any service is not in status 1
        boolean hasProgress = false;
        if (Profile.getInstance().getUserType() == 100) {
            hasProgress = true;
        } else {
            List<DemandServ> servList = data.getList(Demand.DemandField.services);
            // A missing or empty service list leaves hasProgress false for other user types; for
            // statuses 1, 1, 2 the third sets it and the loop stops.
            if (servList != null && !servList.isEmpty()) {
                for (DemandServ demandServ : servList) {
                    if (demandServ.getInt(DemandServ.DemandServField.service_status_id) != 1) {
                        hasProgress = true;
                        break;
                    }
                }
            }
        }
        if (hasProgress) {
            // The progress row is a form item of type 23 titled from the shared progress string.
            toFormItem(createFormItem(23).setTitleRes(AppResources.StringRes.progress));
        }
        //--显示状态
        if (Profile.getInstance().getUserType() == 100) {
            bindDemandStatus(data);
        }
        bindServices(data);
    }

    @Override
    public void onEvent(int type, Object param) {
        // Event 8 must carry a DemandServ as its parameter.
        if (type == 8) {
            bindServiceActions((DemandServ) param);
        } else if (type == 23) {
            // Event 23 shows state 1 before reloading, and onDemandLoaded then rebinds everything.
            showState(1);
            loadDemand();
        }
    }

}
