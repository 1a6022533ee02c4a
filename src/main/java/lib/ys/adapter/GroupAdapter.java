/*
 * Creates expandable-list rows from one layout per view type. A new row is inflated, scaled, and
 * tagged with a new holder of the VH class. Each getGroupView or getChildView call runs the init
 * hook only when it had to make a row, then always runs the refresh hook on the tagged holder. A
 * reused convertView therefore skips init and keeps the holder stored in its tag.
 */
package lib.ys.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.IViewHolder;
import lib.ys.layout.ViewScaler;
import lib.ys.util.GenericUtil;
import lib.ys.util.ReflectionUtil;

/**
 * Expandable adapter that builds its group and child views from one layout per view type, with a
 * holder of the subclass's VH class; init runs once per view made, refresh on every bind.
 */
public abstract class GroupAdapter<T, VH extends ItemGroup> extends ExpandableAdapter<T, VH> {

    /**
     * Found once in the constructor from the type arguments marked IViewHolder; each inflated row
     * gets its own instance built around that row.
     */
    private Class<VH> holderClass;

    @SuppressWarnings("unchecked")
    public GroupAdapter() {
        holderClass = GenericUtil.getClassType(getClass(), IViewHolder.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The type is read before inflating so a new row gets that type's layout. With the default
        // types every group is type 0 and shares one layout.
        int type = getGroupType(groupPosition);
        if (convertView == null) {
            convertView = inflate(parent, getGroupLayoutId(type));
            initGroupView(groupPosition, isExpanded, (VH) convertView.getTag(), type);
        }
        refreshGroupView(groupPosition, isExpanded, (VH) convertView.getTag(), type);
        return convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflate(parent, getChildLayoutId(type));
            initChildView(groupPosition, childPosition, isLastChild, (VH) convertView.getTag(), type);
        }
        refreshChildView(groupPosition, childPosition, isLastChild, (VH) convertView.getTag(), type);
        return convertView;
    }

    private View inflate(ViewGroup parent, int layout) {
        // Inflating with a null root means the layout root's own layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        ViewScaler.scaleView(view);
        view.setTag(ReflectionUtil.newInstance(holderClass, view));
        return view;
    }

    public abstract int getGroupLayoutId(int groupType);

    public abstract int getChildLayoutId(int childType);

    protected void initGroupView(int groupPosition, boolean isExpanded, VH holder, int groupType) {
    }

    protected abstract void refreshGroupView(int groupPosition, boolean isExpanded, VH holder, int groupType);

    protected void initChildView(int groupPosition, int childPosition, boolean isLastChild, VH holder, int childType) {
    }

    protected abstract void refreshChildView(int groupPosition, int childPosition, boolean isLastChild, VH holder, int childType);
}
