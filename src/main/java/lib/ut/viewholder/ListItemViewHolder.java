/*
 * One holder serves both group and child rows of a list: it exposes the group text and arrow, and
 * the child name and selection icon, each looked up by id.
 */
package lib.ut.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.adapter.ItemGroup;

public class ListItemViewHolder extends ItemGroup {

	public ListItemViewHolder(View rootView) {
		super(rootView);
	}

	public TextView getGroupText() {
		return (TextView) getItemView(AppResources.Id.item_list_group_tv);
	}
	public ImageView getGroupArrow() {
		return (ImageView) getItemView(AppResources.Id.item_list_group_iv_arrow);
	}
	public TextView getChildName() {
		return (TextView) getItemView(AppResources.Id.item_list_child_tv_name);
	}
	public ImageView getChildSelect() {
		return (ImageView) getItemView(AppResources.Id.item_list_child_iv_select);
	}
}
