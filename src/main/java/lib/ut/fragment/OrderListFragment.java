/*
 * Paged list of orders filtered by a status taken from the fragment arguments. loadData posts an
 * order-list request for the current page and the profile's uid. parseResponse turns every
 * response into orders, and OrderAdapter draws them with the same status. A row tap opens the VIP
 * or the cost order detail screen depending on order type, and any view click the adapter reports
 * opens the bank info dialog activity.
 */
package lib.ut.fragment;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;

import lib.ut.AppResources;
import lib.ut.activity.CostOrderDetailActivity;
import lib.ut.activity.VipOrderDetailActivity;
import lib.ut.activity.dialog.BankInfoDialogAct;
import lib.ut.adapter.OrderAdapter;
import lib.ut.demand.base.BaseListFragment;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.network.resp.ListResponse;
import lib.ys.layout2.ViewUtils;

public class OrderListFragment extends BaseListFragment<Order> {

    /**
     * Stays -1 when the arguments lack "order_status".
     */
    private int orderStatus = -1;

    /**
     * Returns a new adapter from createAdapter on every call.
     */
    public WidgetAdapter createWidgetAdapter() {
        return createAdapter();
    }

    @Override
    public BaseListAdapter createAdapter() {
        // The adapter receives whatever orderStatus holds at this moment, so initData must run
        // first for the adapter to get the requested status.
        return new OrderAdapter(orderStatus);
    }

    @Override
    public void initData() {
        // getArguments must be non-null here, or this line throws NullPointerException.
        orderStatus = getArguments().getInt("order_status", -1);
    }

    @Override
    public void onItemClick(View v, int position) {
        Order order = getItem(position);
        Intent intent;
        // An order_type of 2 goes to the VIP detail screen, and any other value goes to the cost
        // detail screen.
        if (order.getInt(Order.OrderField.order_type) == 2) {
            intent = new Intent(getActivity(), VipOrderDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), CostOrderDetailActivity.class);
        }
        // Both detail screens receive the order id under "order_id".
        intent.putExtra("order_id", order.getString(Order.OrderField.order_id));
        startActivity(intent);
    }

    @Override
    public void setupTitleBar() {

    }

    @Override
    public void setupViews() {
        super.setupViews();
        setDividerHeight(0);
        setAdapterListener(new AdapterListener() {
            @Override
            public void onViewClick(int position, View v) {
                // The position and view are ignored, so a click on any view the adapter reports,
                // in any row, opens the same screen.
                openActivity(BankInfoDialogAct.class);
            }
        });
    }

    @Override
    public View getFooterView() {
        return ViewUtils.createSpacer(14);
    }

    @Override
    public void loadData() {
        // Request code 0 tags this page's order list request; the response comes back through
        // parseResponse.
        postEvent(0, ApiRequests.orderListRequest(
                getPageIndex(), getPageSize(), orderStatus, Profile.getInstance().getUid()));
    }

    @Override
    public ListResponse<Order> parseResponse(int eventType, String response) throws JSONException {
        return ResponseParser.parseOrders(response);
    }

    @Override
    protected int getEmptyIconResId() {
        return AppResources.DrawableRes.ic_empty_order;
    }

    @Override
    protected int getEmptyTextResId() {
        return AppResources.StringRes.empty_tip_order;
    }
}
