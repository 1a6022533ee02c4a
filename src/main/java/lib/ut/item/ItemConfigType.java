/*
 * A form item that lays out choices from its data attribute in a number of columns, one by
 * default, and on validation joins the checked entries into comma-separated id and name strings
 * that become the item's value.
 */
package lib.ut.item;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.config.Cu;
import lib.ut.view.ConfigTypeView;

public class ItemConfigType extends FormItem{

	private ConfigTypeView configView;

	@Override
	protected void onHolderBound(FormItemViewHolder holder) {
		// configView is only set here, so isEditable and setConfigMode need the item to have been
		// bound to a holder first.
		configView = holder.getFormItemConfigType();
		List data = getList(Attribute.data);
		if (data != null){
			configView.setItems(data, getInt(Attribute.column, 1));
		}
	}

	@Override
	public int getLayoutRes() {
		return AppResources.Layout.form_item_config_type;
	}

	@Override
	public int getType() {
		return 50;
	}

	@Override
	public boolean isEditable() {
		boolean isEditable = false;

		List<Cu> list = configView.getCheckedList();
		if (list.isEmpty()){
			// With nothing checked the item reports false whatever validateSelection decides; the
			// call is made for the message it shows.
			validateSelection();
		}
		else{
			StringBuffer id = new StringBuffer();
			StringBuffer name = new StringBuffer();
			int size = list.size();
			for (int i = 0; i < size; i ++){
				Cu item = list.get(i);
				id.append(item.getString(Cu.ContactUsField.id));
				name.append(item.getString(Cu.ContactUsField.name));
				// The separator goes between entries only, so checked entries with ids 3 and 7
				// give the id string "3,7", with no trailing comma.
				if (i != (size - 1)){
					id.append(SEPARATOR);
					name.append(SEPARATOR);
				}
			}

			setKeyValueText(id.toString(), id.toString(), name.toString());
			isEditable = true;
		}
		return isEditable;
	}

	public void setConfigMode(int mode){
		configView.setMode(mode);
	}
}
