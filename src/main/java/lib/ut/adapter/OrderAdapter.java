package lib.ut.adapter;

import android.widget.TextView;

import lib.ut.BaseApp;
import lib.ut.R;
import lib.ut.viewholder.OrderItemViewHolder;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.adapter.SingleTypeAdapter;
import lib.ys.util.res.ResourceHelper;

/**
 * Lists orders with a title, a price whose currency depends on the app's user type, and a
 * right-hand pay button. The button's visibility is fixed for the whole adapter by the payMode
 * given at construction.
 */
public class OrderAdapter extends SingleTypeAdapter<Order, OrderItemViewHolder> {

    private int payMode;

    public OrderAdapter(int payMode) {
        this.payMode = payMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_order;
    }

    @Override
    protected void bindView(int position, OrderItemViewHolder holder) {
        Order order = getItem(position);
        holder.getOrderTitle().setText(order.getString(Order.OrderField.demand_title_cn));
        // Customers see the CNY amount with the yuan symbol. Every other user type, including the
        // provider default, sees the home-currency amount with the profile's currency symbol.
        if (BaseApp.getUserType().equals(BaseApp.UserTypeName.CUSTOMER)) {
            holder.getOrderPrice().setText(order.getString(Order.OrderField.cny_amount) +
                    ResourceHelper.getString(R.string.coin_symbol_cny));
        } else {
            holder.getOrderPrice().setText(order.getString(Order.OrderField.home_amount) +
                    Profile.getInstance().getCurrencySymbol());
        }

        TextView rightButton = holder.getRightButton();
        // Only pay mode 1 shows the button, gives it the pay background and registers the row
        // position on it; any other mode hides it on every bind.
        if (payMode == 1) {
            rightButton.setBackgroundResource(R.drawable.order_pay_btn_selector);
            showView(rightButton);
            setClickPosition(position, rightButton);
        } else {
            goneView(rightButton);
        }
    }

}
