package lib.ut.adapter;

import lib.ut.R;
import lib.ut.viewholder.ListItemViewHolder;
import lib.ut.model.constant.StatusConstants;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ys.adapter.BaseGroupAdapter;

/**
 * Expandable list adapter over Group items, each holding Child entries. A group row shows its name
 * and an arrow that is selected while the group is expanded. A child row shows its name and, in
 * child mode 1, a marker that reflects the child's selected flag. Child rows pick a layout by
 * group position and a view type from each child's type field.
 */
public class GroupAdapter extends BaseGroupAdapter<Group, ListItemViewHolder> {

    /**
     * Defaults to 0; only 1 shows the selection marker, and any other value hides it. It is read
     * on every bindChildView, so set it before the list draws.
     */
    private int childMode;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public int getGroupLayoutId(int groupPosition) {
        return R.layout.layout_item_selectable_group;
    }

    @Override
    protected void bindGroupView(int groupPosition, boolean isExpanded,
                                 ListItemViewHolder holder, int padding) {
        Group group = getGroup(groupPosition);
        holder.getGroupText().setText(group.getString(Group.GroupField.name));
        holder.getGroupArrow().setSelected(isExpanded);
    }

    @Override
    public int getChildLayoutId(int groupPosition) {
        // Only group 1 uses the intent child layout; groups 0, 2 and the rest use the plain
        // selectable child layout.
        return groupPosition == 1 ? R.layout.layout_item_selectable_child_intent :
                R.layout.layout_item_selectable_child;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 ListItemViewHolder holder, int padding) {
        holder.getChildName().setText(getChildItem(groupPosition, childPosition)
                .getString(Child.ChildField.name));
        if (childMode == 1) {
            holder.getChildSelect().setSelected(
                    getChildItem(groupPosition, childPosition).getBoolean(Child.ChildField.selected));
        } else {
            goneView(holder.getChildSelect());
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position doubles as the id, so ids are unique only within one group.
        return childPosition;
    }

    public Child getChildItem(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChild(childPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition).getInt(Child.ChildField.type);
    }

    @Override
    public int getChildTypeCount() {
        // Counts the fields declared in StatusConstants by reflection; every child's type value
        // returned by getChildType must lie between 0 and this count minus one.
        return StatusConstants.class.getDeclaredFields().length;
    }

    public void setChildMode(int childMode) {
        this.childMode = childMode;
    }
}
