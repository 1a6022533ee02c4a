package lib.ys.widget.listing;

import android.view.View;
import android.widget.ExpandableListView;

import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.GroupedAdapter;
import lib.ys.adapter.listener.ExpandableChildListener;
import lib.ys.adapter.listener.ExpandableGroupListener;

/**
 * 可展开的列表接口
 */
public interface ExpandableWidgetListener<T> extends ListWidgetListener<T> {
    int getExpandedGroupCount();

    void collapseAll();

    void expandAll();

    void notifyExpandableChanged();

    void setGroupListener(ExpandableGroupListener expandableGroupListener);

    void setChildListener(ExpandableChildListener expandableChildListener);

    void setGroupsExpandable(boolean expandable);

    boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                         int childPosition, long id);

    boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id);

    GroupedAdapter<T> getGroupedAdapter();

    /**
     * Maps a group index to its position in the flattened list that the view shows.
     */
    int getFlatPosition(int groupPosition);

    Object getChild(int groupPosition, int childPosition);

    void setChildSelection(int groupPosition, int childPosition);

    void setSelectedGroup(int groupPosition);

    T getGroupItem(int groupPosition);

    boolean isGroupExpanded(int groupPosition);

    void collapseGroup(int groupPosition);

    void toggleGroup(int groupPosition);

    void scrollToGroup(int groupPosition);

    ItemGroup getItemGroup(int groupPosition);
}
