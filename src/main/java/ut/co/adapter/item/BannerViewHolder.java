/*
 * Row holder exposing the banner's NetworkImageView, found by id through ItemGroup's findView.
 */
package ut.co.adapter.item;

import android.view.View;

import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class BannerViewHolder extends ItemGroup {
    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    public NetworkImageView getBannerImage() {
        return findView(R.id.banner_iv);
    }
}
