/*
 * Expandable list in which each GroupVip is a group. The group header shows a remaining-time
 * value, and a single child row lays out all of the group's Vips as named items in a flow layout.
 * getVips returns the group's whole list whatever child position it gets, so getChild, the header
 * and the child row all read the same list. A group reports one child when its size is nonzero and
 * none otherwise.
 */
package ut.co.adapter;

import java.util.ArrayList;
import java.util.List;

import lib.adapter.ItemGroup;
import lib.adapter.SingleTypeExpandableAdapter;
import lib.ut.model.GroupVip;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.ViewBinder;
import lib.ys.util.DateFormatUtils;
import ut.co.adapter.item.VipGroupViewHolder;

import yt.co.app.R;

public class VipGroupAdapter extends SingleTypeExpandableAdapter<GroupVip, VipGroupViewHolder> {

    @Override
    public int getGroupLayout() {
        return R.layout.layout_vip_item_group;
    }

    @Override
    public int getChildLayout() {
        return R.layout.layout_vip_item_child;
    }

    @Override
    public void bindGroupViewHolder(int groupPosition, boolean isExpanded, VipGroupViewHolder itemGroup) {
        VipGroupViewHolder holder = itemGroup;
        bindVipGroup(groupPosition,isExpanded,holder);
    }

    @Override
    public void bindChildViewHolder(int groupPosition, int childPosition, boolean isLastChild, VipGroupViewHolder itemGroup) {
        VipGroupViewHolder holder = itemGroup;
        bindVipChild(groupPosition,childPosition,isLastChild,holder);
    }

    /**
     * The header shows the first Vip's remaining time, or "0" when the group is empty.
     */
    public void bindVipGroup(final int groupPosition, boolean isExpanded, VipGroupViewHolder holder) {
        // State 1 is the only case that shows a formatted remain value, with the seconds formatted
        // by pattern "MM"; any other state shows "0", like an empty group. isExpanded is not used.
        List<Vip> vips = getVips(groupPosition,0);
        if (vips == null || vips.isEmpty()) {
            holder.getTime().setText("0");
            return;
        }
        Vip v;
        v = vips.get(0);
        if (v.getInt(Vip.VipField.state) == 1) {
            long secs = v.getLong(Vip.VipField.remain);
            holder.getTime().setText(DateFormatUtils.formatSeconds(secs, "MM"));
        } else {
            holder.getTime().setText("0");
        }
    }

    public void bindVipChild(int groupPosition, int childPosition, boolean isLastChild, VipGroupViewHolder holder) {
        // Clearing first stops a reused holder from adding to the items of a group bound earlier.
        holder.getFlowLayout().removeAllViews();
        final List<Vip> vips = getVips(groupPosition,childPosition);
        List<Child> childs = new ArrayList<>();
        for (Vip v : vips) {
            Child c = new Child();
            String id = v.getString(Vip.VipField.id);
            c.put(Child.ChildField.id, id);
            // Each child carries the Vip id and the display name GlConfig maps from it, for
            // ViewBinder to render into the flow layout.
            c.put(Child.ChildField.name, GlConfig.getInstance().getChildName(id));
            childs.add(c);
        }
        ViewBinder.addChildItems(childs,holder.getFlowLayout(),null);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getVips(groupPosition,childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (getGroup(groupPosition).size() != 0) return 1;
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With at most one child per group, this id is 0.
        return childPosition;
    }

    public List<Vip> getVips(int groupPosition, int childPosition) {
        GroupVip groupVip = getGroup(groupPosition);
        List<Vip> vips = groupVip.getItems();
        return vips;
    }
}
