/*
 * Builds a tabbed page of order lists with one OrderListFragment per status code from the
 * launching intent, each labelled from the cached order-status unit for that code. The tab bar is
 * inflated with a white background and a fixed height of 44dp. After the listeners are set, the
 * page jumps to the tab index the intent asks for.
 */
package lib.ut.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import lib.ut.AppResources;
import lib.app.activity.base.TabActivity;
import lib.ut.fragment.OrderListFragment;
import lib.ut.model.order.OsUnit;
import lib.ut.model.order.OsUnitCache;
import lib.ys.layout2.LayoutParamsFactory;

public class MyOrderActivity extends TabActivity {
    @Override
    public void initData() {
        super.initData();
        // The caller must supply an int array under "order_types". Each element becomes one tab,
        // in array order, so the "vp_item" index counts positions in this array.
        int[] openTypes = getIntent().getIntArrayExtra("order_types");
        for (int status : openTypes) {
            addOrderFragment(status);
        }
    }

    @Override
    public void initTitle() {
        findTextView(AppResources.StringRes.title_my_order);
    }

    @Override
    public View createTabBar() {
        View view = inflateView(AppResources.Layout.layout_tab);
        view.setBackgroundColor(Color.WHITE);
        view.setLayoutParams(LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, dpToPx(44.0F)));
        return view;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // With no "vp_item" extra the index defaults to 0, which is the first status in
        // "order_types".
        selectPageAnimated(getIntent().getIntExtra("vp_item", 0), false);
    }

    private void addOrderFragment(int orderStatus) {
        OrderListFragment fm = new OrderListFragment();
        Bundle args = new Bundle();
        // The fragment receives its status code under "order_status" in its arguments bundle.
        args.putInt("order_status", orderStatus);
        fm.setArguments(args);
        // The tab title is the text field of the OsUnit that OsUnitCache returns for this status
        // code.
        addTab(fm, OsUnitCache.getUnit(orderStatus).getField(OsUnit.OsUnitField.text));
    }
}
