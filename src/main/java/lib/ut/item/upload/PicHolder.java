/*
 * Holds one picture grid cell and reaches its network image view and remove view by resource id
 * through findView.
 */
package lib.ut.item.upload;

import android.view.View;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class PicHolder extends ItemGroup {

	public PicHolder(View anchor) {
		super(anchor);
	}

	public NetworkImageView getImageView() {
		return (NetworkImageView) findView(AppResources.Id.item_pic_iv);
	}
	
	public View getRemoveView() {
		return findView(AppResources.Id.item_pic_remove);
	}
}
