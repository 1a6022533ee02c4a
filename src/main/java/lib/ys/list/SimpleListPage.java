/*
 * A refreshable flat list whose list id is fixed to AppResources.id.list, while subclasses must
 * supply both the content layout and the refresh layout id.
 */
package lib.ys.list;

import lib.ys.AppResources;

/*************************************************
 * 简单列表界面
 * 
 *************************************************/
public abstract class SimpleListPage<T> extends RefreshListPage<T> {
	
	@Override
	public abstract int getContentViewId();

	@Override
	public int getListViewId() {
		return AppResources.id.list;
	}

	@Override
	public abstract int getRefreshLayoutId();
	
}
