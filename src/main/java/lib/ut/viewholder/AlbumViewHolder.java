/*
 * Wraps an album list item's root view and gives typed access to its cover image, name and count
 * views, each looked up by id through findItemView when its getter is called.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class AlbumViewHolder extends ItemGroup {

	public AlbumViewHolder(View rootView) {
		super(rootView);
	}

	public NetworkImageView getAlbumItemImage() {
		return (NetworkImageView) findItemView(AppResources.Id.album_item_image);
	}

	public TextView getAlbumItemName() {
		return (TextView) findItemView(AppResources.Id.album_item_name);
	}

	public TextView getAlbumItemNumber() {
		return (TextView) findItemView(AppResources.Id.album_item_number);
	}

}
