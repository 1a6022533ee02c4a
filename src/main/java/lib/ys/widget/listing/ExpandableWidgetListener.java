/*
 * Extends the list listener contract with operations on a two-level list of groups and their
 * children: expanding, collapsing and toggling groups, selecting and scrolling to them, reading
 * group and child data, and changing the group data typed as T. It also carries the grouped page's
 * own loading, empty-view and invalidation controls. Three callbacks let the widget report an
 * expanded group and a selected child, and ask whether groups stay expanded. The interface
 * declares no call order of its own.
 */
package lib.ys.widget.listing;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.GroupedAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.adapter.listener.ExpandableChildListener;
import lib.ys.adapter.listener.ExpandableGroupListener;
import lib.ys.ex.TitleBarEx;

/**
 * 可展开的列表接口
 */
public interface ExpandableWidgetListener<T> extends ListWidgetListener<T> {
    int getExpandedGroupCount();

    void collapseAllGroup();

    void expandAllGroup();

    void notifyGroupChanged();

    void setGroupListener(ExpandableGroupListener expandableGroupListener);

    void setChildListener(ExpandableChildListener expandableChildListener);

    void setGroupsExpandable(boolean expandable);

    /**
     * Same parameters and boolean result as ExpandableListView's child click listener, where
     * returning true marks the click as handled.
     */
    boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                         int childPosition, long id);

    /**
     * Mirrors ExpandableListView's group click listener: returning true marks the click as
     * handled, so the list then skips its own expand or collapse of that group.
     */
    boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id);

    GroupedAdapter<T> getGroupedAdapter();

    int getFlatPosition(int groupPosition);

    Object getChild(int groupPosition, int childPosition);

    void setChildSelection(int groupPosition, int childPosition);

    void setSelectedGroup(int groupPosition);

    T getGroup(int groupPosition);

    boolean isGroupExpanded(int groupPosition);

    void collapseGroup(int groupPosition);

    void toggleGroup(int groupPosition);

    void scrollToGroup(int groupPosition);

    ItemGroup getItemGroup(int groupPosition);

    // ------------------------------------------------------------------------
    // The grouped list page's own members
    // ------------------------------------------------------------------------

    WidgetAdapter getWidgetAdapter();

    int getGroupListViewId();

    int getGroupCount();

    int getChildrenCount(int groupPosition);

    int getVisibleGroupCount();

    @Deprecated
    int getListDividerHeight();

    int getChildTotalCount(int groupPosition);

    boolean isFloatingGroupEnabled();

    void toggleListView(int delay);

    void hideLoadingView();

    void showLoadingView();

    void setData(List<T> groups);

    void addData(T group);

    void invalidate();

    void invalidateGroup(int groupPosition);

    void hideEmptyView();

    void showEmptyView();

    void resetExpandState();

    void setListLoadable(boolean loadable);

    /**
     * The child is typed T, the same element type used for groups.
     */
    void addChild(int groupPosition, T group);

    void addChildren(int groupPosition, List<T> groups);

    void addAll(List<T> groups);

    void removeGroup(int groupPosition);

    void remove(T group);

    void removeAll();

    int getFirstGroupPos();

    int getFirstVisibleGroupPos();

    View getGroupView(int groupPosition);

    /**
     * Called by the widget once a group has expanded.
     */
    void onGroupExpanded(int groupPosition);

    /**
     * Called by the widget after setChildSelection has selected this child.
     */
    void onChildChanged(int groupPosition, int childPosition);

    /**
     * Asked by the widget on each group click: true keeps every group expanded.
     */
    boolean keepGroupExpanded();

    @Deprecated
    void setRemainCount(int remainCount);

    /**
     * Takes the same count argument as the deprecated setRemainCount.
     */
    void setLoadRemainCount(int remainCount);

    /**
     * Takes the start scroll offset and the title bar in the same order as
     * ListWidget.bindTitleBarScroll.
     */
    void bindTitleBar(int startScrollY, TitleBarEx titleBar);

    void expandGroup(int groupPosition);
}
