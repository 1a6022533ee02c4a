/*
 * Country picker built on SelectableListActivity. createIntent passes the continents list, mode 0
 * and a title resource id. For users who are logged out or have no VIPs, it also adds a
 * "selectable_extra" group holding one child with id "-1". Logged-in users with VIPs instead get a
 * FlowLayout header of their VIP countries, built in initData and bound in setViews. Tapping one
 * of those returns its Child under "selector_result" with RESULT_OK and finishes.
 */
package ut.co.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.ut.BaseApp;
import lib.ut.activity.SelectableListActivity;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.util.ViewBinder;
import lib.ys.view.FlowLayout;

import yt.co.app.R;

public class HomeCountrySelectActivity extends SelectableListActivity {
    private ArrayList<Child> children;
    private FlowLayout flowLayout;

    public static Intent createIntent(@StringRes int titleId) {
        Intent intent = new Intent(BaseApp.getContext(), HomeCountrySelectActivity.class)
                .putExtra("data", GlConfig.getInstance().getContinents())
                .putExtra("mode", 0)
                .putExtra("title_id", titleId);

        // The same two Profile checks decide here, in initData and in setViews, so the extra group
        // and the VIP chips never appear together.
        if (!Profile.getInstance().isLoggedIn()
                || !Profile.getInstance().hasVips()) {
            ArrayList<Group> extras = new ArrayList<>();
            Group g = new Group();
            g.put(Group.GroupField.name, "全部");

            List<Child> cs = new ArrayList<>();
            Child c = new Child();
            c.put(Child.ChildField.id, "-1");
            c.put(Child.ChildField.name, "全部");

            cs.add(c);
            g.put(Group.GroupField.children, cs);

            extras.add(g);
            intent.putExtra("selectable_extra", extras);
        }
        return intent;
    }

    @Override
    public void initData() {
        super.initData();

        // When this check fails children stays null. setViews repeats the check, so children is
        // only read after it has been built.
        if (Profile.getInstance().isLoggedIn() && Profile.getInstance().hasVips()) {
            List<Vip> vips = Profile.getInstance().getVipMap();

            children = new ArrayList<>();
            Child c;
            String name;
            for (Vip vip : vips) {
                c = new Child();
                // The id is copied as the VIP's raw value; the name is looked up through GlConfig
                // using the id's string form.
                c.put(Child.ChildField.id, vip.getObject(Vip.VipField.id));

                name = GlConfig.getInstance().getChildName(vip.getString(Vip.VipField.id));
                c.put(Child.ChildField.name, name);
                children.add(c);
            }
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        flowLayout = findView(R.id.vip_countries_layout_flow);
    }

    @Override
    public void setViews() {
        super.setViews();
        if (Profile.getInstance().isLoggedIn() && Profile.getInstance().hasVips()) {
            ViewBinder.addChildItems(children, flowLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The cast relies on ViewBinder tagging each chip with the Child it was built
                    // from.
                    intent.putExtra("selector_result", (Child) v.getTag());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public View createHeaderView() {
        // This header holds the vip_countries_layout_flow view that findViews looks up.
        return inflateView(R.layout.layout_vip_countries);
    }
}
