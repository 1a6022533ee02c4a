/*
 * Wraps an order row and exposes its title, price and right-hand button views as text views looked
 * up by id.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;

public class OrderItemViewHolder extends ItemGroup {

    public OrderItemViewHolder(View rootView) {
        super(rootView);
    }

    public TextView getRightButton() {
        return (TextView) getItemView(AppResources.Id.item_order_tv_btn_right);
    }

    public TextView getOrderTitle() {
        return (TextView) getItemView(AppResources.Id.item_order_tv_title);
    }

    public TextView getOrderPrice() {
        return (TextView) getItemView(AppResources.Id.item_order_tv_price);
    }
}
