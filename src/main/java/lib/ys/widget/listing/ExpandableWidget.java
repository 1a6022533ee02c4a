/*
 * Drives an ExpandableListView for a page. findViews locates the list and adds the header, footer
 * and empty views, and setViews then binds the adapter and the click, expand and scroll listeners,
 * so the calls must come in that order. The adapter comes from the listener's createAdapter the
 * first time it is needed and is not replaced afterwards. Item calls such as getItem, setData and
 * addChild act on groups. Loading more is requested from the listener in the scroll callback while
 * loading is enabled, and the footer also serves as the loading view.
 */
package lib.ys.widget.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import java.util.List;

import lib.adapter.ItemGroup;
import lib.ys.AppResources;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.adapter.listener.ExpandableChildListener;
import lib.ys.adapter.listener.ExpandableGroupListener;
import lib.ys.ex.TitleBarEx;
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
    private ScrollListener scrollListener;
    /**
     * While false, scrolling never asks the listener for more.
     */
    private boolean loadable = true;
    private boolean groupsExpandable = true;
    /**
     * Rows that may remain below the last visible one before more is requested; 0 waits until the
     * last row is on screen.
     */
    private int remainCount;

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
            // The list gets the frame, while headerView keeps the bare view, so showHeader and
            // hideHeader act inside the frame and the frame row stays in the list.
            listView.addHeaderView(frame(parent, headerView));
        }
        if (footerView != null) {
            this.footerView = footerView;
            listView.addFooterView(frame(parent, footerView));
        }
        if (emptyView != null) {
            // The given view is not shown as is; it is placed inside the list_empty_view container
            // found under parent, and nothing is added when that container is missing.
            this.emptyView = (RelativeLayout) parent.findViewById(AppResources.id.list_empty_view);
            if (this.emptyView != null) {
                this.emptyView.addView(emptyView, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, MATCH_PARENT));
            }
        }
    }

    private static View frame(View parent, View v) {
        // Inflated without a parent, so the list supplies the row's layout params.
        RelativeLayout frame = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.layout_list_extend, null);
        frame.addView(v, LayoutParamsFactory.createRelativeParams(MATCH_PARENT, WRAP_CONTENT));
        ViewScaler.scaleView(frame);
        return frame;
    }

    public boolean needAdapter() {
        return adapter == null;
    }

    public void setAdapter(ExpandableAdapter<T, ? extends ItemGroup> adapter) {
        // The first adapter wins and later calls are ignored, so the list stays bound to the
        // adapter it was given.
        if (this.adapter == null) this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public ExpandableAdapter<T, ? extends ItemGroup> getAdapter() {
        // createAdapter must return an ExpandableAdapter; the item type is not checked by the
        // cast.
        if (adapter == null) setAdapter((ExpandableAdapter<T, ? extends ItemGroup>) listener.createAdapter());
        return adapter;
    }

    /**
     * Scrolling to within the remain count of the last row asks the listener for more, while the
     * list is loadable; scroll events then go on to the scroll listener.
     */
    public void setViews() {
        // getAdapter creates the adapter here if none was set.
        listView.setAdapter(getAdapter());
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                listener.onGroupExpanded(groupPosition);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: total 50, first 40 and visible 8 leave 2 rows, so remainCount 2
                // triggers a request; this runs on every scroll callback while the condition
                // holds, and total includes header and footer rows.
                if (loadable && total > 0 && total - first - visible <= remainCount) listener.onLoadMore();
                if (scrollListener != null) scrollListener.onScroll(view, first, visible, total);
            }
        });
        // The list's own empty-view binding is used only when the listener reports the empty view
        // disabled.
        if (!listener.isEmptyViewEnabled()) updateEmptyView();
    }

    /**
     * The listener sees the click first; else a group stays as it is while groups are not
     * expandable, or while the listener keeps groups expanded and this one is.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (listener.onGroupClick(parent, v, groupPosition, id)) return true;
        // Returning true consumes the click, so the group does not toggle; && binds before ||.
        return !groupsExpandable || listener.keepGroupExpanded() && listView.isGroupExpanded(groupPosition);
    }

    public void setGroupsExpandable(boolean expandable) {
        groupsExpandable = expandable;
    }

    public void setListLoadable(boolean loadable) {
        this.loadable = loadable;
    }

    /**
     * How many rows may remain below the screen before more are asked for.
     */
    public void setLoadRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setRemainCount(int remainCount) {
        setLoadRemainCount(remainCount);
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

    /**
     * The children of the groups up to this one, this one included.
     */
    public int getChildTotalCount(int groupPosition) {
        int total = 0;
        // Example: child counts 3, 0 and 2 with groupPosition 1 give 3; a position past the last
        // group stops at the group count.
        for (int i = 0; i <= groupPosition && i < getGroupCount(); i++) total += getChildrenCount(i);
        return total;
    }

    public int getExpandedGroupCount() {
        int n = 0;
        // Checks every group, so the cost grows with the number of groups.
        for (int i = 0; i < getGroupCount(); i++) if (listView.isGroupExpanded(i)) n++;
        return n;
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

    public void toggleGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) collapseGroup(groupPosition);
        else expandGroup(groupPosition);
    }

    public void setSelectedGroup(int groupPosition) {
        listView.setSelectedGroup(groupPosition);
    }

    public void setChildSelection(int groupPosition, int childPosition) {
        listView.setSelectedChild(groupPosition, childPosition, true);
        // The listener is told after the list has moved its selection.
        listener.onChildChanged(groupPosition, childPosition);
    }

    public void scrollToGroup(int groupPosition) {
        // Converts the group to a flat row first, because smoothScrollToPosition takes rows with
        // headers and expanded children counted.
        listView.smoothScrollToPosition(getFlatPosition(groupPosition));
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

    public ExpandableListView getListView() {
        return listView;
    }

    /**
     * The group's row in the list as shown, headers and expanded children counted.
     */
    public int getFlatPosition(int groupPosition) {
        // Packs the group into an expandable position, then asks the list where that row sits.
        return listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
    }

    public int getFirstGroupPos() {
        return getFlatPosition(0);
    }

    /**
     * The first group with a row on screen, or -1 when none has.
     */
    public int getFirstVisibleGroupPos() {
        // Clamped past the header rows, because a header row belongs to no group.
        int flat = Math.max(listView.getFirstVisiblePosition(), listView.getHeaderViewsCount());
        return ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(flat));
    }

    /**
     * The groups with a row on screen.
     */
    public int getVisibleGroupCount() {
        int first = getFirstVisibleGroupPos();
        if (first < 0) return 0;
        int last = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(listView.getLastVisiblePosition()));
        // When the last visible row is a footer, its group reads as -1 and the count runs to the
        // last group; for example, first group 2 of 6 gives 5 - 2 + 1 = 4.
        return (last < 0 ? getGroupCount() - 1 : last) - first + 1;
    }

    /**
     * The group's row view while it is on screen, else null.
     */
    public View getGroupView(int groupPosition) {
        int flat = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
        // getChildAt counts only attached rows, so the first visible row is subtracted; for a
        // group off screen the index is out of range and getChildAt returns null.
        return listView.getChildAt(flat - listView.getFirstVisiblePosition());
    }

    public ItemGroup getItemGroup(int groupPosition) {
        View v = getGroupView(groupPosition);
        // The row's tag is cast to ItemGroup, so the adapter must have set it that way.
        return v == null ? null : (ItemGroup) v.getTag();
    }

    public void setGroupListener(ExpandableGroupListener listener) {
        getAdapter().setGroupListener(listener);
    }

    public void setChildListener(ExpandableChildListener listener) {
        getAdapter().setChildListener(listener);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Fades the title bar in with the scroll, as ListWidget does.
     */
    public void bindTitleBar(int startScrollY, TitleBarEx titleBar) {
        // The scroll tracking is handed to a ListWidget made for this call with the same listener.
        new ListWidget<>(listener).bindTitleBarScroll(startScrollY, titleBar);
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

    /**
     * Inserts groups at this group position.
     */
    public void addChild(int groupPosition, T data) {
        // Uses the adapter's indexed add, so the data becomes a group at that position.
        getAdapter().add(groupPosition, data);
    }

    public void addChildren(int groupPosition, List<T> data) {
        getAdapter().addAll(groupPosition, data);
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

    /**
     * The footer is the loading view: it shows while a page loads.
     */
    public void showLoadingView() {
        showFooter();
    }

    public void hideLoadingView() {
        hideFooter();
    }

    public void toggleListView(int delay) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the delay and flips whatever visibility the list has at that moment;
                // INVISIBLE becomes VISIBLE.
                listView.setVisibility(listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }, delay);
    }

    public void onDestroy() {
        // Acts only when an adapter was made; no adapter is created here.
        if (adapter != null) adapter.clear();
    }

    @Override
    public void updateEmptyView() {
        // The ListView then hides itself and shows emptyView while the adapter is empty.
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
        // Hides the bare footer inside its frame, so the frame row stays in the list.
        if (footerView != null) ViewUtils.hide(footerView);
    }

    @Override
    public void addFooterView(View footerView) {
        // Unlike findViews, this adds the view without a frame and does not keep it as footerView,
        // so showFooter and hideFooter do not act on it.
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
