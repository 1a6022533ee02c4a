/*
 * Stores the groups list as the data for both the expandable list and the WidgetAdapter contract,
 * so getCount, getItem and every add or remove method work on groups while children are left to
 * subclasses. Group ids are just positions. Clicks come in through setClickPosition: each
 * registered view is tied to fixed positions and reports to whichever group or child listener is
 * set when the click happens.
 */
package lib.ys.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.GroupedAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.adapter.listener.ExpandableChildListener;
import lib.ys.adapter.listener.ExpandableGroupListener;

/**
 * Expandable list adapter over a list of groups; a widget's item positions are group positions.
 * Clicks on views registered with setClickPosition go to the group and child listeners.
 */
public abstract class ExpandableAdapter<T, VH extends ItemGroup> extends BaseExpandableListAdapter
        implements WidgetAdapter<T>, GroupedAdapter<T> {

    private List<T> groups;
    private ExpandableGroupListener groupListener;
    private ExpandableChildListener childListener;

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        // A missing list or an out-of-range position gives null instead of throwing. For example,
        // getGroup(3) on three groups returns null.
        return groups == null || groupPosition < 0 || groupPosition >= groups.size() ? null : groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so a group's id changes when groups are inserted or removed before
        // it; hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setGroupListener(ExpandableGroupListener listener) {
        groupListener = listener;
    }

    public void setChildListener(ExpandableChildListener listener) {
        childListener = listener;
    }

    /**
     * The positions are captured now, but the listener is read at click time, so a listener set
     * later still gets clicks. Calling this again on a recycled view replaces its old click
     * listener along with the old positions.
     */
    public void setClickPosition(final int groupPosition, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupListener != null) groupListener.onGroupClick(groupPosition, v);
            }
        });
    }

    public void setClickPosition(final int groupPosition, final int childPosition, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childListener != null) childListener.onChildClick(groupPosition, childPosition, v);
            }
        });
    }

    @Override
    public int getCount() {
        return getGroupCount();
    }

    @Override
    public int getLastItemPosition() {
        // Returns 0 for an empty list and for a single group alike.
        return getCount() == 0 ? 0 : getCount() - 1;
    }

    @Override
    public T getItem(int position) {
        return getGroup(position);
    }

    /**
     * The field holds the caller's list itself, so later add and remove calls change that list.
     * Nothing is notified here.
     */
    @Override
    public void setData(List<T> list) {
        groups = list;
    }

    @Override
    public void add(T item) {
        // getData creates an empty ArrayList on first use, so add works before setData. Null items
        // are dropped without error.
        if (item != null) getData().add(item);
    }

    @Override
    public void add(int position, T item) {
        if (item != null) getData().add(position, item);
    }

    @Override
    public void addAll(List<T> list) {
        if (list != null) {
            // With no list yet, the passed list becomes the groups list itself, and later edits go
            // into it.
            if (groups == null) groups = list;
            else groups.addAll(list);
        }
    }

    @Override
    public void addAll(int position, List<T> list) {
        // Unlike addAll(list), this does nothing while no list has been set.
        if (groups != null && list != null) groups.addAll(position, list);
    }

    @Override
    public List<T> getData() {
        if (groups == null) groups = new ArrayList<>();
        return groups;
    }

    @Override
    public void remove(T item) {
        if (groups != null) groups.remove(item);
    }

    @Override
    public void remove(int position) {
        if (groups != null) groups.remove(position);
    }

    @Override
    public void removeAll() {
        if (groups != null) groups.clear();
    }

    /**
     * Grouped lists report clicks through the group and child listeners instead.
     */
    @Override
    public void setAdapterListener(AdapterListener listener) {
    }

    @Override
    public void registerObserver(Object observer) {
        // The observer must be a DataSetObserver; any other type throws ClassCastException.
        registerDataSetObserver((DataSetObserver) observer);
    }

    @Override
    public void unregisterObserver(Object observer) {
        unregisterDataSetObserver((DataSetObserver) observer);
    }
}
