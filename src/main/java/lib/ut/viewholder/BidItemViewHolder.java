/*
 * Wraps one bid row and returns its avatar, name, offer, order count, good count and select views
 * by id. BidsActivity tells clicks apart by the ids of the offer and select views.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class BidItemViewHolder extends ItemGroup {

	public BidItemViewHolder(View rootView) {
		super(rootView);
	}

	public NetworkImageView getBidAvatar() {
		return (NetworkImageView) getItemView(AppResources.Id.item_bid_iv_avatar);
	}

	public TextView getBidName() {
		return (TextView) getItemView(AppResources.Id.item_bid_tv_name);
	}

	public TextView getBidOffer() {
		return (TextView) getItemView(AppResources.Id.item_bid_tv_offer);
	}

	public TextView getBidOrderCount() {
		return (TextView) getItemView(AppResources.Id.item_bid_tv_order_count);
	}

	public TextView getBidGoodCount() {
		return (TextView) getItemView(AppResources.Id.item_bid_tv_good_count);
	}

	/**
	 * Returned as a plain View; its id, item_bid_tv_select, is the one BidsActivity checks to open
	 * the confirm dialog.
	 */
	public View getBidSelect() {
		return getItemView(AppResources.Id.item_bid_tv_select);
	}

}
