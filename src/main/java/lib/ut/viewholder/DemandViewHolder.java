/*
 * Gives typed access to the views of a demand card: avatar, name, title, description, translation,
 * price, status texts, time, mode and a badge. CostOrderDetailActivity wraps its header view in
 * this holder and passes it to ViewBinder.bindDemand. Each getter looks its view up by id through
 * getItemView.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.view.BadgeView;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class DemandViewHolder extends ItemGroup {

	public DemandViewHolder(View rootView) {
		super(rootView);
	}

	public NetworkImageView getDemandAvatar() {
		return (NetworkImageView) getItemView(AppResources.Id.demand_iv_avatar);
	}

	public TextView getDemandName() {
		return (TextView) getItemView(AppResources.Id.demand_tv_name);
	}

    public TextView getDemandTitle() {
        return (TextView) getItemView(AppResources.Id.demand_tv_title);
    }

	public TextView getDemandDesc() {
		return (TextView) getItemView(AppResources.Id.demand_tv_desc);
	}
	/**
	 * The translation container is returned as a plain View, separate from the translation text
	 * view below.
	 */
	public View getDemandTranslateLayout() {
		return getItemView(AppResources.Id.demand_layout_translate);
	}
	public TextView getDemandTranslate() {
		return (TextView) getItemView(AppResources.Id.demand_tv_translate);
	}

	public TextView getDemandPrice() {
		return (TextView) getItemView(AppResources.Id.demand_tv_price);
	}
	public TextView getDemandStatus() {
		return (TextView) getItemView(AppResources.Id.demand_tv_status);
	}
	public TextView getDemandTime() {
		return (TextView) getItemView(AppResources.Id.demand_tv_time);
	}

    /**
     * Left and right status texts are separate views from getDemandStatus, each with its own id.
     */
    public TextView getDemandStatusRight() {
        return (TextView) getItemView(AppResources.Id.demand_tv_status_right);
    }

    public TextView getDemandStatusLeft() {
        return (TextView) getItemView(AppResources.Id.demand_tv_status_left);
    }

    /**
     * Cast to BadgeView from the layout_badge id, the same id FormItemViewHolder uses for its
     * badge.
     */
    public BadgeView getBadge() {
        return (BadgeView) getItemView(AppResources.Id.layout_badge);
    }

    public TextView getDemandMode() {
        return (TextView) getItemView(AppResources.Id.demand_tv_mode);
    }
}
