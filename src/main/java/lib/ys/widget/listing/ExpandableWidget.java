package lib.ys.widget.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.AppResources;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.adapter.listener.ExpandableChildListener;
import lib.ys.adapter.listener.ExpandableGroupListener;
import lib.ys.layout.ViewScaler;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;
import lib.ys.view.FloatingGroupListView;
import lib.ys.widget.listing.base.ListWidgetContract;
import lib.ys.widget.listing.scroll.ScrollListener;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 基于 ExpandableListView 的分组列表控件; the widget's items are the groups.
 */
public class ExpandableWidget<T> implements ListWidgetContract<T>, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    private ExpandableListView listView;
    private ExpandableAdapter<T, ? extends ItemGroup> adapter;
    private View headerView;
    private View footerView;
    private RelativeLayout emptyView;
    private ExpandableWidgetListener<T> listener;

    public ExpandableWidget(ExpandableWidgetListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Header and footer are wrapped in scaled frames, as in ListWidget.
     */
    public void findViews(View parent, int resId, View headerView, View footerView, View emptyView) {
        listView = (ExpandableListView) parent.findViewById(resId);
        if (headerView != null) {
            this.headerView = headerView;
            listView.addHeaderView(frame(parent, headerView));
        }
        if (footerView != null) {
            this.footerView = footerView;
            listView.addFooterView(frame(parent, footerView));
        }
        if (emptyView != null) {
            this.emptyView = (RelativeLayout) parent.findViewById(AppResources.id.list_empty_view);
            if (this.emptyView != null) {
                this.emptyView.addView(emptyView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, MATCH_PARENT));
            }
        }
    }

    private static View frame(View parent, View v) {
        RelativeLayout frame = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.layout_list_extend, null);
        frame.addView(v, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, WRAP_CONTENT));
        ViewScaler.scaleView(frame);
        return frame;
    }

    public boolean needAdapter() {
        return adapter == null;
    }

    public void setAdapter(ExpandableAdapter<T, ? extends ItemGroup> adapter) {
        if (this.adapter == null) this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public ExpandableAdapter<T, ? extends ItemGroup> getAdapter() {
        if (adapter == null) setAdapter((ExpandableAdapter<T, ? extends ItemGroup>) listener.createAdapter());
        return adapter;
    }

    public void setViews() {
        listView.setAdapter(getAdapter());
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        if (!listener.isEmptyViewEnabled()) updateEmptyView();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return listener.onGroupClick(parent, v, groupPosition, id);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return listener.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    public int getGroupCount() {
        return getAdapter().getGroupCount();
    }

    public int getChildrenCount(int groupPosition) {
        return getAdapter().getChildrenCount(groupPosition);
    }

    public T getGroup(int groupPosition) {
        return getAdapter().getGroup(groupPosition);
    }

    public T getItem(int position) {
        return getGroup(position);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getAdapter().getChild(groupPosition, childPosition);
    }

    public boolean isGroupExpanded(int groupPosition) {
        return listView.isGroupExpanded(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        listView.expandGroup(groupPosition);
    }

    public void collapseGroup(int groupPosition) {
        listView.collapseGroup(groupPosition);
    }

    public void expandAllGroup() {
        for (int i = 0; i < getGroupCount(); i++) listView.expandGroup(i);
    }

    public void collapseAllGroup() {
        for (int i = 0; i < getGroupCount(); i++) listView.collapseGroup(i);
    }

    public void resetExpandState() {
        collapseAllGroup();
    }

    public boolean isFloatingGroupEnabled() {
        return listView instanceof FloatingGroupListView;
    }

    public FloatingGroupListView getFloatingListView() {
        return isFloatingGroupEnabled() ? (FloatingGroupListView) listView : null;
    }

    /**
     * The first group with a row on screen, or -1 when none has.
     */
    public int getFirstVisibleGroupPos() {
        int flat = Math.max(listView.getFirstVisiblePosition(), listView.getHeaderViewsCount());
        return ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(flat));
    }

    /**
     * The group's row view while it is on screen, else null.
     */
    public View getGroupView(int groupPosition) {
        int flat = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
        return listView.getChildAt(flat - listView.getFirstVisiblePosition());
    }

    public ItemGroup getItemGroup(int groupPosition) {
        View v = getGroupView(groupPosition);
        return v == null ? null : (ItemGroup) v.getTag();
    }

    public void setGroupListener(ExpandableGroupListener listener) {
        getAdapter().setGroupListener(listener);
    }

    public void setChildListener(ExpandableChildListener listener) {
        getAdapter().setChildListener(listener);
    }

    public void setOnScrollListener(ScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    public void setData(List<T> data) {
        getAdapter().setData(data);
    }

    public void addData(T data) {
        getAdapter().add(data);
    }

    public void addAll(List<T> data) {
        getAdapter().addAll(data);
    }

    public void removeGroup(int groupPosition) {
        getAdapter().remove(groupPosition);
    }

    public void remove(T data) {
        getAdapter().remove(data);
    }

    public void removeAll() {
        getAdapter().removeAll();
    }

    public List<T> getData() {
        return getAdapter().getData();
    }

    public void invalidate() {
        getAdapter().notifyDataSetChanged();
    }

    public void invalidateGroup(int groupPosition) {
        invalidate();
    }

    public void notifyGroupChanged() {
        invalidate();
    }

    public void showEmptyView() {
        if (emptyView != null) ViewUtils.show(emptyView);
    }

    public void hideEmptyView() {
        if (emptyView != null) ViewUtils.hide(emptyView);
    }

    public void onDestroy() {
        if (adapter != null) adapter.clear();
    }

    @Override
    public void updateEmptyView() {
        if (emptyView != null) listView.setEmptyView(emptyView);
    }

    @Override
    public void addItems(List<T> items) {
        getAdapter().addItems(items);
    }

    @Override
    public void replaceItems(List<T> items) {
        getAdapter().replaceItems(items);
    }

    @Override
    public void notifyDataChanged() {
        invalidate();
    }

    @Override
    public boolean isEmpty() {
        return getAdapter().isEmpty();
    }

    @Override
    public void hideFooter() {
        if (footerView != null) ViewUtils.hide(footerView);
    }

    @Override
    public void addFooterView(View footerView) {
        listView.addFooterView(footerView);
    }

    @Override
    public void showFooter() {
        if (footerView != null) ViewUtils.show(footerView);
    }

    @Override
    public void showHeader() {
        if (headerView != null) ViewUtils.show(headerView);
    }

    @Override
    public void hideHeader() {
        if (headerView != null) ViewUtils.hide(headerView);
    }
}
