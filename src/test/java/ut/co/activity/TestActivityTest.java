/*
 * Clicks each entry of the TestActivity menu in order and records what it opened: a started
 * activity as its class name followed by its vp_item extra, or a shown dialog as its simple class
 * name. The whole list is compared as one string, so the number and order of entries are checked
 * as well as their targets.
 */
package ut.co.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug menu opens each of its entries: a screen, or a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void eachEntryOpensItsScreenOrDialog() {
        TestActivity menu = Robolectric.setupActivity(TestActivity.class);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            menu.onItemClick(null, i);
            // getNextStartedActivity removes the intent it returns, so each entry sees only what
            // its own click started, and null means nothing was started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (started != null) {
                // A missing vp_item reads as -1, so MainCalcActivity opened with no extra records
                // MainCalcActivity-1, and opened with 2 records MainCalcActivity2.
                opened.add(started.getComponent().getShortClassName() + started.getIntExtra("vp_item", -1));
            } else {
                // When no activity was started, the entry must have shown a dialog; it is
                // dismissed before the next click.
                assertTrue(dialog.isShowing());
                opened.add(dialog.getClass().getSimpleName());
                dialog.dismiss();
            }
        }
        assertEquals("[ut.co.activity.MainCalcActivity-1, ut.co.activity.MainCalcActivity0, "
                + "ut.co.activity.MainCalcActivity1, ut.co.activity.MainCalcActivity2, "
                + "lib.ut.activity.demand.DemandEditActivity-1, ut.co.activity.vip.VipCostActivity-1, "
                + "lib.ut.im.activity.custom.ChatSystemActivity-1, ut.co.activity.vip.VipSelectableActivity-1, "
                + "ut.co.activity.user.Register2Activity-1, ut.co.activity.user.Register3Activity-1, "
                + "lib.ut.activity.CostOrderDetailActivity-1, EvaluateDialog, "
                + "lib.ut.activity.photo.PhotoSourcePickActivity-1, lib.ut.activity.ProfileActivity-1, "
                + "ut.co.activity.user.LoginActivity-1, ut.co.activity.user.Register1Activity-1, InviteTipDialog]",
                opened.toString());
    }
}
