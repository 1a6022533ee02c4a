/*
 * Large avatar item that keeps all of ItemAvatar's picking and loading behaviour but reports type
 * 1 and uses the large avatar layout.
 */
package lib.ut.item.upload;

import lib.ut.AppResources;

public class ItemAvatarLarge extends ItemAvatar {
	@Override
	public int getType() {
		return 1;
	}

	@Override
	public int getLayoutRes() {
		return AppResources.Layout.form_item_avatar_large;
	}
}
