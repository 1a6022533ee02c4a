/*
 * Builds a scrolling form of flat rows, each item inflating its own layout and binding through a
 * holder class resolved from the subclass's generic type. Items added before the views exist wait
 * in pendingItems until loadItems flushes them; later additions inflate and bind at once. An
 * item's index in items matches its child index in itemsLayout and its value in viewPositions, and
 * removeItemAt keeps the three aligned. That index drives click dispatch, where an item may
 * intercept before onItemClick, and activity results, whose request code is the item index. Items
 * with a related attribute can also be found, refreshed, hidden or shown by that value.
 */
package lib.ys.form.page;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ys.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.adapter.holder.ViewHolderClass;
import lib.ys.form.FormItemEx;
import lib.ys.form.ItemLookup;
import lib.ys.form.OnItemClickListener;
import lib.ys.fragment.BaseFragment;
import lib.ys.util.GenericUtil;
import lib.ys.util.ViewHolderUtil;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.ObservableScrollView;
import lib.ys.view.StayScrollView;

/**
 * 包含顶部和底部View(HeaderView & FooterView)的item表单视图,即列表表单。<br></br>
 * 1.header和footer可以自行实现,覆盖基类对应的getFooterView()和getHeaderView()即可<br></br>
 * 2.form items为全部item,参考 {@link #loadItems()}<br></br>
 * T 代表FormItemEx<br></br>
 *
 * @see lib.ys.form.FormItemEx
 */
public abstract class ScrollFormPage<T extends FormItemEx<VH>, VH extends ItemGroup> extends BaseFragment implements ItemLookup, OnItemClickListener {

    /**
     * Holder class passed to ViewHolderUtil.create for every row.
     */
    private Class<VH> viewHolderClass;

    /**
     * 滚动布局
     */
    private StayScrollView scrollView;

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
     * 条目列表
     */
    private List<T> items;

    /**
     * 布局初始化之前添加的条目
     */
    private List<T> pendingItems;

    /**
     * A second item with the same related value replaces the first here.
     */
    private Map<Object, T> itemsByRelated;

    /**
     * Shared by every row root; the position comes from viewPositions.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Only rows whose holder was created get an entry.
     */
    private Map<View, Integer> viewPositions;

    public ScrollFormPage() {
        // Resolved once per instance from the concrete runtime class, so rows can be bound without
        // the subclass naming the holder class.
        this.viewHolderClass = GenericUtil.getClassType(this.getClass(), ViewHolderClass.class);
    }

    @Override
    public int getContentViewId() {
        return AppResources.layout.layout_form_items;
    }

    @Override
    public void initFields() {
        // Must run before addFormItem, which writes into these collections.
        items = new ArrayList<>();
        viewPositions = new HashMap<>();
        itemsByRelated = new HashMap<>();
        pendingItems = new ArrayList<>();
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view without an entry here cannot be unboxed to an int position.
                onItemClicked(view, viewPositions.get(view));
            }
        };
    }

    /**
     * 主要用于自定义Header和Footer View
     */
    @Override
    public void bindViews() {
        headerLayout = (LinearLayout) findView(AppResources.id.base_form_layout_header);
        itemsLayout = (LinearLayout) findView(AppResources.id.base_form_layout_items);
        footerLayout = (LinearLayout) findView(AppResources.id.base_form_layout_footer);
        scrollView = (StayScrollView) findView(AppResources.id.base_form_scroll_view);

        View headerView = getHeaderView();
        if (headerView != null) {
            headerLayout.addView(headerView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            fit(headerView);
        }

        View footerView = getFooterView();
        if (footerView != null) {
            footerLayout.addView(footerView, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            fit(footerView);
        }
    }

    /**
     * 把布局初始化之前添加的条目加入布局
     */
    @Override
    public void loadItems() {
        // Each item is appended before binding, so getLastItemIndex equals its own index: the
        // third item makes the size 3 and gets index 2.
        for (T item : pendingItems) {
            items.add(item);
            Object related = item.getAttribute(FormItemEx.Attribute.related);
            // 如果定义了相关字段,则按照相关字段(String)缓存
            if (related != null) {
                itemsByRelated.put(related, item);
            }
            View view = getInflater().inflate(item.getLayoutRes(), null);
            bindItemView(item, view, getLastItemIndex());
        }
        // The container takes focus before its children, so the first focusable field in the form
        // does not grab focus when the page shows.
        ViewGroup scrollParent = (ViewGroup) scrollView.getParent();
        scrollParent.setFocusable(true);
        scrollParent.setFocusableInTouchMode(true);
        scrollParent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * 往header里添加view
     */
    protected void addHeaderView(View view) {
        // Added with the view's own layout params, unlike getHeaderView, which is added full
        // width.
        headerLayout.addView(view);
    }

    /**
     * 往header里添加view
     */
    protected void addHeaderViewAt(View view, int index) {
        headerLayout.addView(view, index);
    }

    protected void showHeader() {
        showView(headerLayout);
    }

    protected void hideHeader() {
        goneView(headerLayout);
    }

    /**
     * 绑定一条条目
     *
     * @param item  条目
     * @param root  条目视图
     * @param index 条目下标
     */
    private void bindItemView(T item, View root, int index) {
        // A null root is skipped; if the holder cannot be created the row is still shown but gets
        // no click listener and no position.
        if (root != null) {
            itemsLayout.addView(root, LayoutParamsFactory.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            fit(root);
            ItemGroup vh = ViewHolderUtil.create(viewHolderClass, root);
            if (vh != null) {
                // Unchecked cast to VH; it relies on viewHolderClass producing a VH.
                item.bind((VH) vh, index, this);
                root.setOnClickListener(itemClickListener);
                viewPositions.put(root, index);
            }
        }
    }

    protected int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected boolean isItemListEmpty() {
        return getItemCount() == 0;
    }

    protected int getLastItemIndex() {
        int index = getItemCount() - 1;
        // An empty list gives -1, clamped to 0.
        return index < 0 ? 0 : index;
    }

    /**
     * 根据related值获取条目
     *
     * @param relatedValue 条目的related值
     */
    @Override
    public T find(Object relatedValue) {
        // Returns null for a value no item declared.
        return itemsByRelated.get(relatedValue);
    }

    @Override
    public T findById(int index) {
        // Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
        return items.get(index);
    }

    protected List<T> getItems() {
        return items;
    }

    /**
     * 注意：new一个新的view即可，实现起来简单，但是不要做太多耗时操作。<br></br>
     * 如果没有Footer可以不管这个方法。<br></br>
     * 父类中接管了List内部布局,与正常使用的View区别在于：<br></br>
     * 这里的View会被加入LinearLayout，而非FrameLayout。<br></br>
     */
    protected View getFooterView() {
        return null;
    }

    /**
     * 注意：new一个新的view即可，实现起来简单，但是不要做太多耗时操作。<br></br>
     * 如果没有Header可以不管这个方法。<br></br>
     * 父类中接管了List内部布局,与正常使用的View区别在于：<br></br>
     * 这里的View会被加入LinearLayout，而非FrameLayout。<br></br>
     */
    protected View getHeaderView() {
        return null;
    }

    protected final View getHeaderLayout() {
        return headerLayout;
    }

    protected final View getFooterLayout() {
        return footerLayout;
    }

    /**
     * 设置所有条目
     */
    public void setItems(List<T> items) {
        // Pending items are discarded as well; since clearItems touches itemsLayout, bindViews
        // must have run before this is called.
        this.items.clear();
        this.pendingItems.clear();
        clearItems();
        for (T item : items) {
            addFormItem(item);
        }
    }

    /**
     * 添加条目，有可能是补充条目
     */
    public final T addFormItem(T item) {
        // A null item or one with a layout id of zero or less is returned unchanged without being
        // added.
        if (item != null && item.getLayoutRes() > 0) {
            item.setAttribute(FormItemEx.Attribute.host, this);
            Object related = item.getAttribute(FormItemEx.Attribute.related);
            // A null itemsLayout means bindViews has not run yet, so the item waits for loadItems.
            if (itemsLayout == null) {
                pendingItems.add(item);
            } else {
                items.add(item);
                // 如果定义了相关字段,则按照相关字段(String)缓存
                if (related != null) {
                    itemsByRelated.put(related, item);
                }
                View view = getInflater().inflate(item.getLayoutRes(), null);
                bindItemView(item, view, getLastItemIndex());
            }
        }
        return item;
    }

    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        super.onResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode < getItemCount()) {
                // The request code is the item index: with five items, code 3 goes to the fourth
                // item and codes 5 and up are ignored.
                findById(requestCode).onActivityResult(requestCode, resultCode, data);
                refreshItem(requestCode);
            }
        }
    }

    /**
     * 刷新指定位置的条目
     */
    protected void refreshItem(int position) {
        // Throws for an index outside the list.
        findById(position).refresh();
    }

    /**
     * 刷新某项
     */
    protected void reloadRelatedItem(Object key) {
        T item = find(key);
        if (item != null) {
            item.refresh();
        }
    }

    protected void reloadItems(T... items) {
        for (T item : items) {
            item.refresh();
        }
    }

    protected void pauseItem(int position) {
        // Pausing and resuming map to the item's hide and show.
        findById(position).hide();
    }

    protected void resumeItem(int position) {
        findById(position).show();
    }

    protected void pauseItems(T... items) {
        for (T item : items) {
            item.hide();
        }
    }

    protected void resumeItems(T... items) {
        for (T item : items) {
            item.show();
        }
    }

    protected void pauseRelatedItem(Object key) {
        // An unknown key does nothing.
        T item = find(key);
        if (item != null) {
            item.hide();
        }
    }

    protected void resumeRelatedItem(Object key) {
        T item = find(key);
        if (item != null) {
            item.show();
        }
    }

    protected void removeItem(T item) {
        // indexOf uses equals and removes only the first match; an item not in the list is
        // ignored.
        int index = items.indexOf(item);
        if (index >= 0) {
            removeItemAt(index);
        }
    }

    /**
     * Drops the item with its view and related entry; later views and items move up one place, so
     * clicks and request codes keep finding them.
     */
    protected void removeItemAt(int index) {
        // values().remove drops the first related entry whose value equals the item. Removing
        // index 1 of four rows shifts views 2 and 3 to 1 and 2, and items 2 and 3 get positions 1
        // and 2.
        itemsByRelated.values().remove(items.remove(index));
        View view = itemsLayout.getChildAt(index);
        itemsLayout.removeViewAt(index);
        viewPositions.remove(view);
        for (Map.Entry<View, Integer> e : viewPositions.entrySet()) {
            if (e.getValue() > index) {
                e.setValue(e.getValue() - 1);
            }
        }
        for (int i = index; i < items.size(); i++) {
            items.get(i).setPosition(i);
        }
    }

    /**
     * 清空所有条目
     */
    public void clearItems() {
        // Needs itemsLayout, so bindViews must have run.
        items.clear();
        itemsLayout.removeAllViews();
    }

    protected ItemGroup getItemViewHolder(int position) {
        return findById(position).getHolder();
    }

    protected ItemGroup getRelatedViewHolder(Object related) {
        // Throws NullPointerException for an unknown related value.
        return find(related).getHolder();
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        // Scrolls immediately, unlike the two methods below, which hand the scroll to
        // runOnUIThread.
        scrollView.scrollTo(0, 0);
    }

    /**
     * 延时滑动到顶部
     */
    public void scrollToTopPosted() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * 延时滑动到底部
     */
    public void scrollToBottomPosted() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 点击条目
     */
    protected final void onItemClicked(View root, int position) {
        // interceptClick returning true consumes the click, so onItemClick is not called.
        if (!findById(position).interceptClick(this, root)) {
            onItemClick(root, position);
        }
    }

    @Override
    public final void onItemClickWithRelated(View root, int position, Object value) {
        // Final, so subclasses handle these events through onItemEvent.
        onItemEvent(root, position, value);
    }

    protected void onItemClick(View root, int position) {
    }

    protected void onItemEvent(View root, int position, Object value) {
    }

    /**
     * 是否全部可编辑
     */
    protected boolean isAllItemsEditable() {
        // An empty list gives false; otherwise true only when every item is editable.
        if (!isItemListEmpty()) {
            for (T item : getItems()) {
                if (!item.isEditable()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 设置滚动布局的背景颜色
     */
    protected void setScrollBackground(@ColorInt int color) {
        scrollView.setBackgroundColor(color);
    }

    /**
     * 根据滑动距离设置view的渐变
     *
     * @param targetY  // 最终滑动距离
     * @param itemView // 渐变的view
     * @param index    // 为0时改变背景透明度, 否则改变view透明度
     */
    protected void animateItemIn(final int targetY, final View itemView, final int index) {
        int height = itemView.getHeight();
        // A height of 0 on a view that is not GONE means it has not been measured yet, so the
        // calculation waits for the next pre-draw pass.
        if (height == 0 && itemView.getVisibility() != View.GONE) {
            // 高度为0 && 没有被Gone -> 尚未加载渲染
            addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int height = itemView.getHeight();
                    if (height != 0) {
                        // The fade distance is the target minus the view height: targetY 600 with
                        // height 200 gives 400.
                        int translationY = targetY - height;
                        setScrollFade(itemView, index, translationY);
                        // Removed after the first measured pass so the scroll listener is not set
                        // again on every frame.
                        removeOnPreDrawListener(this);
                    }
                    // Returning true lets the frame draw.
                    return true;
                }
            });
        } else {
            int translationY = targetY - height;
            setScrollFade(itemView, index, translationY);
        }
    }

    private void setScrollFade(final View itemView, final int index, final int translationY) {
        // Each call installs a new scroll listener on the scroll view.
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int ol, int ot) {
                float ratio = computeFadeRatio(t, translationY);
                if (index == 0) {
                    // Index 0 fades the background, which therefore must be non-null, on a 0 to
                    // 255 scale; with distance 400, scroll position 200 gives ratio 0.5 and alpha
                    // 127.
                    itemView.getBackground().setAlpha((int) (ratio * 255f));
                } else {
                    itemView.setAlpha(ratio);
                }
            }
        });
    }

    private float computeFadeRatio(float current, float total) {
        // Only values above 1 are clamped: 100 of 400 gives 0.25, and 500 of 400 gives 1.25,
        // returned as 1.
        float ratio = current / total;
        return ratio > 1f ? 1f : ratio;
    }

    @Override
    public void onDestroy() {
        // Collections are nulled, so calls that use them after destruction throw
        // NullPointerException.
        super.onDestroy();
        if (itemsByRelated != null) {
            itemsByRelated.clear();
            itemsByRelated = null;
        }
        if (viewPositions != null) {
            viewPositions.clear();
            viewPositions = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        if (pendingItems != null) {
            pendingItems.clear();
            pendingItems = null;
        }
    }
}
