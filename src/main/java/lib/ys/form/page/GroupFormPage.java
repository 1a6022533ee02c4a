/*
 * Builds a scrolling form of groups, each a header row with an optional nested column of child
 * rows, inside a fragment. A subclass registers groups with addGroup, which keeps them in order
 * with their layout id and key; the order sets each group's index. bindViews finds the header,
 * items and footer containers and the scroll view. loadItems then inflates one wrapper per group,
 * binds its header through a holder built from getGroupViewClass, and records the child container
 * under the group index for the show/hide methods. Clicks and activity results are traced back to
 * a group or child by index and then refreshed; initFields must run before addGroup, and bindViews
 * before loadItems.
 */
package lib.ys.form.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.ys.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.form.OnItemClickListener;
import lib.ys.form.group.ChildActionListener;
import lib.ys.form.group.ChildFormItemEx;
import lib.ys.form.group.GroupFormItemEx;
import lib.ys.fragment.BaseFragment;
import lib.ys.util.ViewHolderUtil;
import lib.ys.layout2.LayoutParamsFactory;

/**
 * 可以包含组(Group)和条目(Item)的表单视图,即列表表单。<br></br>
 * 组可以包含条目(Item),但条目不可以包含组。<br></br>
 * 1.header和footer可以自行实现,覆盖基类对应的getFooterView()和getHeaderView()即可<br></br>
 * 2.form groups为所有组,参考 {@link #loadItems()}<br></br>
 * G 代表GroupFormItemEx<br></br>
 */
public abstract class GroupFormPage<G extends GroupFormItemEx> extends BaseFragment implements OnItemClickListener, ChildActionListener {
    /**
     * One listener is shared by every bound group view; it finds the group or child from the
     * clicked view through the maps below.
     */
    private GroupFormPage<G>.GroupClickListener clickListener;
    /**
     * Filled in bindGroupItem and read by GroupClickListener to turn a clicked header view back
     * into its group index.
     */
    private HashMap<View, Integer> groupViewIndex;
    /**
     * Keyed by the group instance itself, so the equals and hashCode of G decide whether
     * bindGroupItem finds the layout id stored by addGroup.
     */
    private HashMap<G, Integer> groupLayoutIds;
    /**
     * Position in this list is the group index used by clicks, request codes, childLayouts and the
     * accessors.
     */
    private List<G> groups;
    private HashMap<ChildFormItemEx, Integer> childPositions;
    /**
     * GroupClickListener checks this map first; a view found here is reported as a child click
     * rather than a group click.
     */
    private HashMap<View, ChildFormItemEx> childViewGroups;
    /**
     * Backs getChildItem and getChildMap.
     */
    private HashMap<Serializable, ChildFormItemEx> childrenByKey;
    /**
     * Filled by addGroup with the group key; a repeated key replaces the earlier group here while
     * both stay in groups.
     */
    private HashMap<Object, G> itemsByKey;
    /**
     * Set by loadItems only for bound groups that have children, so the show and hide methods skip
     * any other index.
     */
    private HashMap<Integer, View> childLayouts;

    /**
     * 滚动布局
     */
    private ScrollView scrollView;

    /**
     * 头部布局
     */
    private LinearLayout headerLayout;

    /**
     * 底部布局
     */
    private LinearLayout footerLayout;

    /**
     * 条目表单布局
     */
    private LinearLayout itemsLayout;

    /**
     * The layout must hold the four views with the ids that bindViews casts.
     */
    @Override
    public int getContentViewId() {
        return AppResources.layout.layout_form_items;
    }

    /**
     * 处理子控件的点击
     *
     * @param groupPosi Group位置
     * @param childPosi Child位置
     */
    protected abstract void onGroupChildClick(int groupPosi, int childPosi);

    /**
     * Receives the group index, its position in groups.
     */
    protected abstract void onGroupClick(int groupPosi);

    /**
     * 配置组布局Class
     *
     * @return Class<? extends ItemGroup> 组布局对应的ViewHolder
     */
    protected abstract Class<? extends ItemGroup> getGroupViewClass();

    /**
     * Does nothing by default.
     */
    @Override
    public void onItemClickWithRelated(View view, int position, Object value) {
    }

    /**
     * The lint suppression covers the Integer-keyed maps below, which lint would otherwise flag in
     * favour of SparseArray.
     */
    @Override
    @SuppressLint("UseSparseArrays")
    public void initFields() {
        this.groupViewIndex = new HashMap<>();
        this.groups = new ArrayList<>();
        this.groupLayoutIds = new HashMap<>();
        this.itemsByKey = new HashMap<>();
        this.childViewGroups = new HashMap<>();
        this.childPositions = new HashMap<>();
        this.childrenByKey = new HashMap<>();
        this.childLayouts = new HashMap<>();
        this.clickListener = new GroupClickListener();
    }

    /**
     * 主要用于自定义Header和Footer View
     */
    @Override
    public void bindViews() {
        headerLayout = (LinearLayout) findView(AppResources.id.base_form_layout_header);
        itemsLayout = (LinearLayout) findView(AppResources.id.base_form_layout_items);
        footerLayout = (LinearLayout) findView(AppResources.id.base_form_layout_footer);
        scrollView = (ScrollView) findView(AppResources.id.base_form_scroll_view);
        // A null header or footer leaves its container empty; a non-null one is added at full
        // width and wrapped height.
        View headerView = getHeaderView();
        if (headerView != null) {
            headerLayout.addView(headerView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        View footerView = getFooterView();
        if (footerView != null) {
            footerLayout.addView(footerView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void loadItems() {
        // Wrappers are appended in group order, so the n-th child of itemsLayout holds group n;
        // itemsLayout must already be set by bindViews.
        for (int i = 0; i < groups.size(); i++) {
            LinearLayout groupLayout = new LinearLayout(getActivity());
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            itemsLayout.addView(groupLayout, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            G group = getGroupItemAt(i);
            // Children are laid out only when the group's header view and holder were created.
            if (bindGroupItem(group, groupLayout, i)) {
                List<ChildFormItemEx> children = group.getChildren();
                if (children != null && !children.isEmpty()) {
                    // The child column sits in the same wrapper below the header, so hiding it
                    // leaves the header visible.
                    LinearLayout childrenLayout = new LinearLayout(getActivity());
                    childrenLayout.setOrientation(LinearLayout.VERTICAL);
                    groupLayout.addView(childrenLayout, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    childLayouts.put(i, childrenLayout);
                    for (int j = 0; j < children.size(); j++) {
                        addChildItem(children.get(j), childrenLayout, i, j);
                    }
                    // With the default of true, every child column starts gone until
                    // showGroupChildren or showAllChildren is called.
                    if (collapseByDefault()) {
                        goneView(childrenLayout);
                    }
                }
            }
        }
    }

    /**
     * 是否默认折叠所有的子项
     */
    protected boolean collapseByDefault() {
        // Override to return false to start with all groups expanded.
        return true;
    }

    /**
     * Inflates the group's layout into its wrapper, builds the holder and binds the group; returns
     * false if inflation or holder creation yields null, and the header view stays attached even
     * when only the holder fails. The group must have been registered by addGroup, since its
     * layout id is unboxed here.
     */
    private boolean bindGroupItem(G group, ViewGroup groupLayout, int groupIndex) {
        boolean success;
        // Inflating with a null parent ignores the layout root's own params, so the explicit
        // full-width, wrap-height params below set its size.
        View groupView = getInflater().inflate(groupLayoutIds.get(group), null);
        if (groupView == null) {
            success = false;
        } else {
            groupLayout.addView(groupView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            ItemGroup holder = ViewHolderUtil.create(getGroupViewClass(), groupView);
            if (holder == null) {
                success = false;
            } else {
                group.bind(holder, groupIndex, this);
                // The holder kept as tag can be read back from the view with getTag.
                groupView.setTag(holder);
                groupView.setOnClickListener(clickListener);
                // Recorded only on success, so only bound headers resolve to an index when
                // clicked.
                groupViewIndex.put(groupView, groupIndex);
                success = true;
            }
        }
        return success;
    }

    private <CHILD extends ChildFormItemEx> CHILD addChildItem(CHILD child, LinearLayout parent, int groupIndex, int childIndex) {
        return null;
    }

    protected int getGroupCount() {
        return groups.size();
    }

    /**
     * Returns the live map, so changes made by callers affect getGroupItem and reloadGroupByKey.
     */
    protected HashMap<Object, G> getItemViewMap() {
        return itemsByKey;
    }

    protected HashMap<Serializable, ChildFormItemEx> getChildMap() {
        return childrenByKey;
    }

    protected G getGroupItem(Object key) {
        return itemsByKey.get(key);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getGroupCount() - 1.
     */
    protected G getGroupItemAt(int index) {
        return groups.get(index);
    }

    protected ChildFormItemEx getChildItem(Serializable key) {
        return childrenByKey.get(key);
    }

    protected List<G> getGroups() {
        return groups;
    }

    /**
     * 注意！ 子类如果重写，则需要调用super.onDestroy();
     */
    @Override
    public void onDestroy() {
        // Each collection is emptied and nulled here, so calling the accessors or addGroup after
        // destruction throws NullPointerException.
        super.onDestroy();
        if (itemsByKey != null) {
            itemsByKey.clear();
            itemsByKey = null;
        }
        if (groupLayoutIds != null) {
            groupLayoutIds.clear();
            groupLayoutIds = null;
        }
        if (groupViewIndex != null) {
            groupViewIndex.clear();
            groupViewIndex = null;
        }
        if (childViewGroups != null) {
            childViewGroups.clear();
            childViewGroups = null;
        }
        if (childrenByKey != null) {
            childrenByKey.clear();
            childrenByKey = null;
        }
        if (childPositions != null) {
            childPositions.clear();
            childPositions = null;
        }
        if (groups != null) {
            groups.clear();
            groups = null;
        }
    }

    /**
     * new出footer view
     *
     * @return footer view
     */
    public View getFooterView() {
        // Returning null adds no footer.
        return null;
    }

    /**
     * new出head view
     *
     * @return head view
     */
    public View getHeaderView() {
        // Returning null adds no header.
        return null;
    }

    /**
     * 添加Group(一组）
     *
     * @param group         组条目
     * @param groupLayoutId 组布局id
     * @param groupKey      组的key
     */
    protected void addGroup(G group, int groupLayoutId, Serializable groupKey, boolean hasChildren) {
        // A null group or a layout id of zero or less is ignored without error; otherwise the call
        // order sets the group index, so the third accepted group gets index 2.
        if (group != null && groupLayoutId > 0) {
            groups.add(group);
            groupLayoutIds.put(group, groupLayoutId);
            itemsByKey.put(groupKey, group);
            // 判断是否有子项
            List<ChildFormItemEx> children = group.getChildren();
            if (children != null && !children.isEmpty()) {
                for (int i = 0; i < children.size(); i++) {
                    ChildFormItemEx child = children.get(i);
                }
            }
        }
    }

    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled or other results are dropped.
        if (resultCode == Activity.RESULT_OK) {
            // 请求码最后一位为1 -> Group
            if ((requestCode & 0x01) == 1) {
                // Bits 1 to 8 hold the group index, so only indexes 0 to 255 can be encoded.
                int i = requestCode >> 1;
                int groupPos = i & 0xFF;
                G groupItem = getGroupItemAt(groupPos);
                groupItem.onActivityResult(groupPos, resultCode, data);
                // The group is redrawn after it has handled the result.
                refreshGroup(groupPos);
            }
            // 请求码最后一位为0 -> Child
            else {
                int i = requestCode >> 1;
                int groupPos = i & 0xFF;
                G groupItem = getGroupItemAt(groupPos);
                List<ChildFormItemEx> children = groupItem.getChildren();
                // Bits 9 to 16 hold the child index. For example 1026: bit 0 is clear, (1026 >> 1)
                // & 0xFF = 1 and (1026 >> 9) & 0xFF = 2, so child 2 of group 1 is chosen.
                int j = requestCode >> 9;
                int childPos = j & 0xFF;
                ChildFormItemEx childItem = children.get(childPos);
                // The child receives the full request code, whereas the group branch passes the
                // decoded group index.
                childItem.onActivityResult(requestCode, resultCode, data);
                childItem.refresh();
            }
        }
    }

    /**
     * 刷新指定位置的组
     */
    protected void refreshGroup(int position) {
        G group = getGroupItemAt(position);
        group.refresh();
    }

    /**
     * An unknown key does nothing here, while getGroupViewHolderByKey would throw for the same
     * key.
     */
    protected void reloadGroupByKey(Serializable key) {
        G relatedItem = getGroupItem(key);
        if (relatedItem != null) {
            relatedItem.refresh();
        }
    }

    protected ItemGroup getGroupViewHolder(int groupPos) {
        return getGroupItemAt(groupPos).getHolder();
    }

    protected ItemGroup getGroupViewHolderByKey(Serializable groupKey) {
        // Throws NullPointerException when no group was added under this key.
        return getGroupItem(groupKey).getHolder();
    }

    public void scrollToBottomPosted() {
        // The Handler attaches to the calling thread's Looper, so this must be called on a thread
        // that has one; posting lets pending layout finish before fullScroll measures the content.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Does nothing by default.
     */
    @Override
    public void onChildAction(View view, int action, int childPosi) {
    }

    /**
     * 显示组条目
     *
     * @param groupPosi
     */
    protected void showGroupChildren(int groupPosi) {
        // Only indexes recorded by loadItems have a child column; any other index is a no-op.
        View childLayout = childLayouts.get(groupPosi);
        if (childLayout != null) {
            showView(childLayout);
        }
    }

    /**
     * 隐藏组条目
     *
     * @param groupPosi
     */
    protected void hideGroupChildren(int groupPosi) {
        View childLayout = childLayouts.get(groupPosi);
        if (childLayout != null) {
            goneView(childLayout);
        }
    }

    /**
     * 显示所有child组条目
     */
    protected void showAllChildren() {
        // Walks every group index and skips groups without a child column.
        for (int i = 0; i < groups.size(); i++) {
            View childLayout = childLayouts.get(i);
            if (childLayout != null) {
                showView(childLayout);
            }
        }
    }

    /**
     * 隐藏所有child组条目
     */
    protected void hideAllChildren() {
        for (int i = 0; i < groups.size(); i++) {
            View childLayout = childLayouts.get(i);
            if (childLayout != null) {
                goneView(childLayout);
            }
        }
    }

    /**
     * 该类用于处理组布局的点击事件
     */
    private class GroupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A view in childViewGroups reports its child; any other view must be in
            // groupViewIndex, since a missing entry cannot be unboxed to int.
            Object o = childViewGroups.get(view);
            if (o instanceof ChildFormItemEx) {
                ChildFormItemEx child = childViewGroups.get(view);
                onGroupChildClick(child.getGroupIndex(), child.getChildPosition());
            } else {
                int groupPosi = groupViewIndex.get(view);
                onGroupClick(groupPosi);
            }
        }
    }

}
