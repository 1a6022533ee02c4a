/*
 * Lists second-level services like its parent, but a tap opens the service dialog for the chosen
 * id instead of the edit screen. A confirmed dialog ends this screen with that id as its result
 * under demand_serv_id_2nd.
 */
package lib.ut.activity.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lib.ut.BaseApp;
import lib.ut.activity.dialog.ServDialogActivity;
import lib.ut.model.CuL2;
import lib.ys.util.ActivityUtil;

public class ChatDemandL2Activity extends DemandL2Activity {

    private int selectedServId;

    public static void startForResult(Object activityOrFragment, String firstLevelServiceId) {
        // The request code is the first-level id parsed as an integer, so "7" gives 7; the id must
        // therefore be numeric text.
        ActivityUtil.startActivityForResult(activityOrFragment,
                new Intent(BaseApp.getAppContext(), ChatDemandL2Activity.class)
                        .putExtra("demand_serv_id_1st", firstLevelServiceId),
                Integer.valueOf(firstLevelServiceId));
    }

    @Override
    public void onItemClicked(View view, int position) {
        CuL2 level2 = getItem(position);
        // Kept in a field because the dialog's result does not carry the id back.
        selectedServId = level2.getInt(CuL2.CustomLevel2Field.id);
        ServDialogActivity.start(this, selectedServId, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result returns the id, whatever its request code; any other result leaves the
        // list open.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("demand_serv_id_2nd", selectedServId);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }
}
