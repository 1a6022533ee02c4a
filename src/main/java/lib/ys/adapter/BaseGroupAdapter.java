/*
 * Closes off GroupAdapter's two refresh steps, so each bind of a group or child view goes to
 * bindGroupView or bindChildView with the same arguments. The type passed is the group or child
 * view type.
 */
package lib.ys.adapter;

import android.view.View;

import lib.adapter.ItemGroup;
import lib.ys.layout2.ViewUtils;

/**
 * Group adapter whose subclasses bind each group and child view, given its view type.
 */
public abstract class BaseGroupAdapter<T, VH extends ItemGroup> extends GroupAdapterEx<T, VH> {

    @Override
    protected final void refreshGroupView(int groupPosition, boolean isExpanded, VH holder, int groupType) {
        bindGroupView(groupPosition, isExpanded, holder, groupType);
    }

    @Override
    protected final void refreshChildView(int groupPosition, int childPosition, boolean isLastChild, VH holder, int childType) {
        bindChildView(groupPosition, childPosition, isLastChild, holder, childType);
    }

    public void goneView(View view) {
        ViewUtils.hide(view);
    }

    /**
     * viewType is the value getGroupType returned for this group; for children it is the
     * getChildType value.
     */
    protected abstract void bindGroupView(int groupPosition, boolean isExpanded, VH holder, int viewType);

    protected abstract void bindChildView(int groupPosition, int childPosition, boolean isLastChild, VH holder, int viewType);
}
