/*
 * Single-picture avatar form item. Any click opens the picker limited to one picture, and a
 * non-empty pick replaces the stored path. On bind it loads either the first path of a stored list
 * or a plain string value into the holder's network image view. The drawable attribute can
 * override the default avatar placeholder.
 */
package lib.ut.item.upload;

import android.content.Intent;
import android.view.View;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.ColorRatioPlaceholder;

public class ItemAvatar extends BaseItemUpload {
	@Override
	public int getType() {
		return 0;
	}

	@Override
	protected void onHolderBound(FormItemViewHolder holder) {
		// Forcing the limit to 1 makes launchDefaultPicker request a single picture.
		setValueText(FormItemEx.Attribute.limit, 1);
	}
	
	@Override
	protected void bindViewHolder(FormItemViewHolder holder) {
		super.bindViewHolder(holder);
		Object data = getObject(FormItemEx.Attribute.data);
		// The data can be a list, as written by setPicList after a pick, or a plain string. Only
		// the first list entry is shown.
		if (data instanceof List) {
			List<String> picList = (List<String>) data;
			String firstPic = picList.get(0);
			loadAvatar(holder.getFormItemAvatar(), firstPic);
		} else {
			loadAvatar(holder.getFormItemAvatar(), getString(FormItemEx.Attribute.data));
		}
	}

	@Override
	public int getLayoutRes() {
		return AppResources.Layout.form_item_avatar;
	}
	
	protected void loadAvatar(NetworkImageView avatar, String src) {
		if (avatar != null) {
			// The drawable attribute overrides the default avatar resource used as placeholder.
			int defaultAvatarResId = getInt(FormItemEx.Attribute.drawable, AppResources.DrawableRes.ic_avatar_def);
			avatar.setImageUrl(src).
			setPlaceholderResId(defaultAvatarResId).
			setPlaceholder(new ColorRatioPlaceholder()).load();
		}
	}

	@Override
	public boolean interceptClick(Object clickable, View view) {
		// Returning true consumes the click after the picker is launched.
		launchDefaultPicker();
		return true;
	}

	@Override
	protected void handleActivityResult(int requestCode, Intent data) {
		// Clears the current list only once a pick came back, so the new pick replaces the avatar
		// instead of adding to it, and a cancelled or empty pick keeps it.
		if (!data.getStringArrayListExtra("images").isEmpty()) getPicList().clear();
		// The base handler then appends the new paths to the cleared list and stores them, or
		// shows the failure toast when the pick is empty.
		super.handleActivityResult(requestCode, data);
	}
}
