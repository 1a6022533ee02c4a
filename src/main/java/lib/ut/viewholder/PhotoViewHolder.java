/*
 * Wraps a photo grid cell and exposes its network image view and selection icon, each looked up by
 * id through findItemView.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.ImageView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class PhotoViewHolder extends ItemGroup {

	public PhotoViewHolder(View rootView) {
		super(rootView);
	}

	public NetworkImageView getPhoto() {
		return (NetworkImageView) findItemView(AppResources.Id.photo_img_view);
	}

	public ImageView getPhotoSelectIcon() {
		return (ImageView) findItemView(AppResources.Id.photo_select_icon);
	}

}
