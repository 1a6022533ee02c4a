/*
 * Selection list of continents and their child items, built on SelectableListActivity.
 * createIntent packs the continents, a mode, a title id and optionally the continent_free config.
 * The nav-bar next button rejects an empty selection with a toast. Otherwise it opens
 * RegisterConfirmActivity when the "jump_register_confirm" extra is true, or CountryApplyActivity
 * otherwise, passing the selected children. A special child opens RegisterConfirmActivity or
 * VipFreeActivity with just that child. The page finishes itself on event 5, which the confirm,
 * apply and order pages send after a successful submission.
 */
package ut.co.activity.vip;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;

import java.util.ArrayList;

import lib.ut.BaseApp;
import lib.ut.activity.SelectableListActivity;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.GuideHelper;

import ut.co.activity.user.RegisterConfirmActivity;

import yt.co.app.R;

public class VipSelectableActivity extends SelectableListActivity {
    private boolean jumpRegisterConfirm;

    /**
     * The intent's component is built from the application context, so any caller can create it;
     * the caller still starts it.
     */
    public static Intent createIntent(int mode, @StringRes int titleResId, boolean continentFree) {
        Intent intent = new Intent(BaseApp.getContext(), VipSelectableActivity.class)
                .putExtra("data", GlConfig.getInstance().getContinents())
                .putExtra("mode", mode)
                .putExtra("title_id", titleResId);
        // The continent_free config is attached under "selectable_extra" only when requested;
        // otherwise the extra is absent.
        if (continentFree)
            intent.putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigType.continent_free));
        return intent;
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to false when the extra is missing, which routes selections to
        // CountryApplyActivity.
        jumpRegisterConfirm = getIntent().getBooleanExtra("jump_register_confirm", false);
    }

    @Override
    public void initNavBar() {
        super.initNavBar();
        setClickListener(R.string.title_vip_next, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<Child> children = getSelectedChildren();
                // The toast joins the select hint and the country word; nothing is started for an
                // empty selection.
                if (children.isEmpty()) {
                    showToast(getString(R.string.hint_select) + getString(R.string.country));
                } else {
                    Intent intent;
                    if (jumpRegisterConfirm) {
                        intent = new Intent(VipSelectableActivity.this, RegisterConfirmActivity.class);
                    } else {
                        intent = new Intent(VipSelectableActivity.this, CountryApplyActivity.class);
                    }
                    intent.putExtra("data", children);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setViews() {
        super.setViews();
        GuideHelper.showGuide("vip_countries", this);
    }

    @Override
    public void onEvent(int what, Object obj) {
        // Only event 5 is handled; every other event is ignored.
        if (what == 5) finish();
    }

    @Override
    protected void onSpecialChildClicked(Child child) {
        Intent intent;
        if (jumpRegisterConfirm) {
            intent = new Intent(this, RegisterConfirmActivity.class);
        } else {
            intent = new Intent(this, VipFreeActivity.class);
        }
        // The single special child is wrapped in a list because both target pages read "data" as
        // an ArrayList of Child.
        ArrayList<Child> children = new ArrayList<>();
        children.add(child);
        intent.putExtra("data", children);
        startActivity(intent);
    }
}
