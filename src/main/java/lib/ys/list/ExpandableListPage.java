/*
 * A grouped, expandable list screen built on BasePage. Almost every member forwards to one
 * ExpandableWidget that the page owns, so the page keeps no list state of its own. During setup,
 * findViews hands the widget the decor layout, the list id and the optional header, footer and
 * empty views. setViews then attaches an adapter and finishes view setup, so findViews must run
 * before setViews. The flat-list members near the end map onto the group operations, which lets
 * code written for flat lists also drive this page.
 */
package lib.ys.list;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.adapter.ExpandableAdapter;
import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.GroupedAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.base.BasePage;
import lib.ys.ex.TitleBarEx;
import lib.ys.view.FloatingGroupListView;
import lib.ys.widget.listing.ExpandableWidget;
import lib.ys.widget.listing.ExpandableWidgetListener;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * 分组列表页
 * @param <T> 列表项对应的对象类型
 */
public abstract class ExpandableListPage<T> extends BasePage implements ExpandableWidgetListener<T>{
	
	/**
	 * Holds the list view, the adapter and the groups; it gets this page as its listener, and
	 * subclasses reach it through getHelper.
	 */
	private ExpandableWidget<T> helper = new ExpandableWidget<T>(this);

	/**
	 * Subclasses supply the adapter here; setViews calls it only when the widget has no adapter
	 * yet.
	 */
	public abstract ExpandableAdapter<T, ? extends ItemGroup> createExpandableAdapter();

	/**
	 * Returns the same adapter object as getWidgetAdapter, seen through the grouped interface.
	 */
	@Override
	public GroupedAdapter getGroupedAdapter() {
		return getAdapter();
	}

	@Override
	public WidgetAdapter getWidgetAdapter() {
		return getAdapter();
	}

	@Override
	public WidgetAdapter createAdapter() {
		return createExpandableAdapter();
	}

	@Override
	public int getContentViewId() {
		return AppResources.layout.group_list_layout;
	}

	@Override
	public int getGroupListViewId() {
		return AppResources.id.group_list;
	}
	

	@CallSuper
	@Override
	public void findViews() {
		helper.findViews(getDecorLayout(), getGroupListViewId(), createHeaderView(), createFooterView(), createEmptyView());
	}

	@Override
	public void setViews() {
		// Creates an adapter only when the widget reports it needs one, so an adapter already set
		// on the widget is kept.
		if(helper.needAdapter()) {
			helper.setAdapter(createExpandableAdapter());
		}
		helper.setViews();
	}
	
	/**
	 * Returns whatever adapter the widget holds, which is null if setViews has not yet installed
	 * one.
	 */
	@SuppressWarnings("unchecked")
	public ExpandableAdapter<T, ? extends ItemGroup> getAdapter() {
		return helper.getAdapter();
	}

	/**
	 * A null header, footer or empty view is passed on to the widget as is, and means that view is
	 * not added.
	 */
	@Override
	public View createHeaderView() {return null;}
	
	@Override
	public View createFooterView() {return null;}
	
	@Override
	public View createEmptyView() {return null;}
	
	@Override
	public int getGroupCount() {
		return helper.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPos) {
		return helper.getChildrenCount(groupPos);
	}
	
	@Override
	public int getVisibleGroupCount() {
		return helper.getVisibleGroupCount();
	}

	@Override
	public void expandAllGroup() {
		helper.expandAllGroup();
	}

	/**
	 * Kept only to meet the interface and always returns 0; setSpacing sets the divider height
	 * instead.
	 */
	@Deprecated
	@Override
	public int getListDividerHeight() {return 0;}
	
	@Override
	public int getChildTotalCount(int groupPos) {
		return helper.getChildTotalCount(groupPos);
	}
	
	@Override
	public boolean isFloatingGroupEnabled() {return helper.isFloatingGroupEnabled();}

	@Override
	public void toggleListView(int delay) {
		helper.toggleListView(delay);
	}

	@Override
	public void hideLoadingView() {
		helper.hideLoadingView();
	}

	@Override
	public void showLoadingView() {
		helper.showLoadingView();
	}
	
	/**
	 * Returns false, so the click is not reported as handled; subclasses override it to react.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id){ return false; }

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int pos, long id){ return false; }
	
	@Override
	public void setData(List<T> allGroupData) {
		helper.setData(allGroupData);
	}

	@Override
	public void addData(T data) {
		helper.addData(data);
	}

	@Override
	public T getGroup(int groupPos) {
		return helper.getGroup(groupPos);
	}

	@Override
	public Object getChild(int groupPos, int childPos) {
		return helper.getChild(groupPos, childPos);
	}
	
	@Override
	public boolean isGroupExpanded(int groupPos) {
		return helper.isGroupExpanded(groupPos);
	}

	@Override
	public void invalidate() {
		helper.invalidate();
	}

	@Override
	public void invalidateGroup(int groupPos) {
		helper.invalidateGroup(groupPos);
	}

	@Override
	public void collapseAllGroup() {
		helper.collapseAllGroup();
	}
	
	@Override
	public void collapseGroup(int groupPos) {
		helper.collapseGroup(groupPos);
	}

	@Override
	public void hideEmptyView() {
		helper.hideEmptyView();
	}

	@Override
	public void showEmptyView() {
		helper.showEmptyView();
	}

	@Override
	public void resetExpandState() {
		helper.resetExpandState();
	}
	
	@Override
	public void setChildListener(lib.ys.adapter.listener.ExpandableChildListener listener) {
		helper.setChildListener(listener);
	}
	
	@Override
	public void setGroupListener(lib.ys.adapter.listener.ExpandableGroupListener listener) {
		helper.setGroupListener(listener);
	}
	
	@Override
	public void setListLoadable(boolean loadable) {
		helper.setListLoadable(loadable);
	}
	
	public void onReload() {}

    @Override
    public void notifyGroupChanged() {
        helper.notifyGroupChanged();
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

	@Override
	public void addChild(int groupPos, T data) {
		helper.addChild(groupPos, data);
	}

	@Override
	public void addChildren(int groupPos, List<T> data) {
		helper.addChildren(groupPos, data);
	}

	@Override
	public void addAll(List<T> data) {
		helper.addAll(data);
	}

	@Override
	public void removeGroup(int groupPos) {
		helper.removeGroup(groupPos);
	}

	@Override
	public void remove(T data) {
		helper.remove(data);
	}

	@Override
	public void removeAll() {
		helper.removeAll();
	}

	@Override
	public List<T> getData() {
		return helper.getData();
	}

	@Override
	public int getFirstGroupPos() {
		return helper.getFirstGroupPos();
	}
	
	@Override
	public T getItem(int realPos) {
		return helper.getItem(realPos);
	}

	/**
	 * Made final and empty, so an AdapterListener is never registered on this page; group and
	 * child listeners use setGroupListener and setChildListener instead.
	 */
	@Override @Deprecated
	final public void setAdapterListener(AdapterListener listener) {
	}

	@Override
	public void setOnScrollListener(ScrollListener listener) {
		helper.setOnScrollListener(listener);
	}

	@Override
	public int getFirstVisibleGroupPos() {
		return helper.getFirstVisibleGroupPos();
	}

	@Override
	public View getGroupView(int groupPos) {return helper.getGroupView(groupPos);}

	/**
	 * The flat-list item callbacks are final no-ops because rows here are reached through
	 * onGroupClick and onChildClick.
	 */
	@Override @Deprecated
	final public void onItemClick(View v, int position){}

	@Override @Deprecated
	final public void onItemLongClick(View v, int position){}

	@Override
	public void onGroupExpanded(int groupPos) {
		
	}

	@Override
	public void onChildChanged(int groupPos, int childPos) {
	}

	@Override
	public void onHeaderClick(View v){}

	@Override
	public void onFooterClick(View v){}

	/**
	 * Returns false by default; subclasses override it to return true.
	 */
	@Override
	public boolean keepGroupExpanded() {
		return false;
	}

	/**
	 * Still forwards to the widget; setLoadRemainCount is the current name for the same setting.
	 */
	@Deprecated
	@Override
	public void setRemainCount(int remainCount) {
		helper.setRemainCount(remainCount);
	}

	@Override
	public void setLoadRemainCount(int remainCount) {
		helper.setLoadRemainCount(remainCount);
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * The page's own teardown in super runs first, and the widget is released after it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.onDestroy();
	}

	@Override
	public void bindTitleBar(int loadEvent, TitleBarEx titleHelper) {
		helper.bindTitleBar(loadEvent, titleHelper);
	}

	@Override
	public void expandGroup(int groupPos) {
		helper.expandGroup(groupPos);
	}

	@Override
	public ItemGroup getItemGroup(int groupPos) {
		return helper.getItemGroup(groupPos);
	}

	// The list members under the flat list's names, and the group moves of the widget
	@Override
	public void addItem(T item) {addData(item);}

	@Override
	public void addItems(List<T> items) {addAll(items);}

	@Override
	public void replaceItems(List<T> items) {setData(items);}

	@Override
	public void removeItem(T item) {remove(item);}

	/**
	 * The index is passed as a group position, so the items are added as children of that group
	 * and not inserted as new groups.
	 */
	@Override
	public void insertItems(int index, List<T> items) {addChildren(index, items);}

	/**
	 * Writes into the list that getData returns and then redraws. List.set throws if the index is
	 * outside 0 to size minus 1, or if that list does not support set.
	 */
	@Override
	public void setItem(int index, T item) {
		getData().set(index, item);
		invalidate();
	}

	/**
	 * Uses ViewGroup.getChildAt, so the position counts only the rows currently attached on
	 * screen, not a data position, and it gives null when out of range.
	 */
	@Override
	public View getChildView(int position) {return helper.getListView().getChildAt(position);}

	@Override
	public int getFooterCount() {return helper.getListView().getFooterViewsCount();}

	/**
	 * The spacing is applied as the ExpandableListView divider height, in pixels.
	 */
	@Override
	public void setSpacing(int spacing) {helper.getListView().setDividerHeight(spacing);}

	/**
	 * The offset is passed in as the first argument of bindTitleBar.
	 */
	@Override
	public void bindTitleBarScroll(int offset, TitleBarEx titleBar) {bindTitleBar(offset, titleBar);}

	@Override
	public int getExpandedGroupCount() {return helper.getExpandedGroupCount();}

	@Override
	public void setGroupsExpandable(boolean expandable) {helper.setGroupsExpandable(expandable);}

	@Override
	public int getFlatPosition(int groupPos) {return helper.getFlatPosition(groupPos);}

	@Override
	public void setChildSelection(int groupPos, int childPos) {helper.setChildSelection(groupPos, childPos);}

	@Override
	public void setSelectedGroup(int groupPos) {helper.setSelectedGroup(groupPos);}

	@Override
	public void toggleGroup(int groupPos) {helper.toggleGroup(groupPos);}

	@Override
	public void scrollToGroup(int groupPos) {helper.scrollToGroup(groupPos);}

	/**
	 * Lets subclasses reach the floating-group list view, which is held by the widget and not by
	 * the page.
	 */
	protected FloatingGroupListView getFloatingListView(){
		return helper.getFloatingListView();
	}

	/**
	 * Subclasses pass this widget to their own helpers, as the refresh pages do when they build
	 * their RefreshWidget.
	 */
	protected ExpandableWidget<T> getHelper(){
		return helper;
	}
}
