/*
 * JSON model for a named group whose children list holds Vip models. It exposes that list through
 * the ItemList methods get, size and getItems.
 */
package lib.ut.model;

import java.util.List;

import lib.ut.model.group.ItemList;
import lib.ys.model.JsonModel;
import lib.ys.annotation.TypeDefault;

public class GroupVip extends JsonModel<GroupVip.GroupVipField> implements ItemList {
	
	public static enum GroupVipField {
		id,
		name,
		
		@TypeDefault(type = Vip.class)
		children
	}

	@Override
	public Object get(int position) {
		return getVip(position);
	}
	
	public Vip getVip(int position) {
		List<Vip> vipList = getItems();
		// A position at or past the list size, or a missing list, returns null instead of
		// throwing.
		if (vipList != null && vipList.size() > position) {
			return vipList.get(position);
		} else
			return null;
	}
	
	@Override
	public int size() {
		List<Vip> vipList = getItems();
		if (vipList == null)
			return 0;
		else
			return vipList.size();
	}

	@Override
	public List<Vip> getItems() {
		return getList(GroupVipField.children);
	}
}
