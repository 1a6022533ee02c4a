/*
 * List adapter that inflates the action item layout and shows each BannerAction's title in the
 * holder's action view.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import ut.co.adapter.item.ActionViewHolder;
import ut.co.model.BannerAction;

import yt.co.app.R;

public class BannerAdapter extends SingleTypeAdapter<BannerAction,ActionViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_action;
    }

    public BannerAdapter() {
    }


    @Override
    protected void bindItem(int position, ActionViewHolder holder) {


        // Each bind reads the item at its position and sets only the title text.
        final BannerAction item = getItem(position);

        holder.getActionView().setText(item.getString(BannerAction.BannerActionField.title));
    }
}
