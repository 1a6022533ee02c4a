/*
 * Shows each Bid as a row: its RMB amount followed by the CNY symbol, its order count and
 * high-praise count, and the bidder's name and avatar taken from the nested user_info Profile.
 */
package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.BidItemViewHolder;
import lib.ut.model.Bid;
import lib.ut.model.Profile;
import lib.ut.util.ViewBinder;
import lib.adapter.SingleTypeAdapter;
import lib.ys.util.res.ResourceHelper;

public class BidAdapter extends SingleTypeAdapter<Bid, BidItemViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_bid;
    }

    @Override
    protected void bindView(int position, BidItemViewHolder holder) {
        Bid bid = getItem(position);
        holder.getBidOffer().setText(bid.getString(Bid.BidField.amount_rmb) +
                ResourceHelper.getString(R.string.coin_symbol_cny));
        holder.getBidOrderCount().setText(bid.getString(Bid.BidField.order_num));
        holder.getBidGoodCount().setText(bid.getString(Bid.BidField.high_praise_num));

        // Without user_info the row shows no name and the placeholder avatar, as ViewBinder does.
        Profile profile = (Profile) bid.getObject(Bid.BidField.user_info);
        holder.getBidName().setText(profile == null ? "" : profile.getString(Profile.ProfileField.real_name));
        ViewBinder.loadAvatar(holder.getBidAvatar(), profile == null ? null : profile.getString(Profile.ProfileField.header_url));

        // Registers the row position on both the select view and the offer text, so a tap on
        // either can be traced back to this bid.
        setClickPosition(position, holder.getBidSelect());
        setClickPosition(position, holder.getBidOffer());
    }

}
