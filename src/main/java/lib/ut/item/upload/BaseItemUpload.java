/*
 * Base for form items that take pictures from the photo source picker and keep the chosen paths as
 * a list in the item's data attribute. A subclass opens the picker through launchDefaultPicker or
 * launchPicker. The returned paths are appended to the stored list and written back through
 * setPicList.
 */
package lib.ut.item.upload;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public abstract class BaseItemUpload extends FormItem {
	@Override
	public boolean isEditable() {
		// The item counts as editable only while validateData() holds.
		return validateData();
	}
	
	protected void launchDefaultPicker() {
		// The requested count is the item's limit attribute.
		launchPicker(getInt(FormItemEx.Attribute.limit));
	}
	
	protected void launchPicker(int pickCount) {
		Intent intent = new Intent(getContext(), PhotoSourcePickActivity.class);
		// The "pic_count" extra tells the picker how many pictures to allow, and the item's
		// position serves as the request code.
		intent.putExtra("pic_count", pickCount);
		startItemActivityForResult(intent, getPosition());
	}
	
	@Override
	protected void handleActivityResult(int requestCode, Intent data) {
		ArrayList<String> picList = data.getStringArrayListExtra("images");
		// A non-empty result is appended to the current paths and stored. An empty result stores
		// nothing and shows the pick-failed toast.
		if (!picList.isEmpty()) {
			List<String> oldList = getPicList();
			oldList.addAll(picList);
			setPicList(oldList);
		} else {
			showMessageRes(AppResources.StringRes.toast_pick_photo_failed);
		}
	}
	
	protected List<String> getPicList() {
		List<String> picList = getList(FormItemEx.Attribute.data);
		// With no stored list a fresh empty list is returned, so changes to it are kept only after
		// setPicList is called with it.
		return picList == null ? new ArrayList<String>() : picList;
	}
	
	protected void setPicList(List<String> picList) {
		setValueText(FormItemEx.Attribute.data, picList);
	}
}
