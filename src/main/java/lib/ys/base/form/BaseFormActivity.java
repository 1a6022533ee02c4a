/*
 * Base activity for a scrolling form built from FormItemEx items. Each item is inflated from its
 * layout, wrapped in a holder of the class found from the subclass's type arguments, and stacked
 * in a vertical items layout between optional header and footer views. Items added before initView
 * are queued in pendingItems and bound in setViews; after that, addItem binds at once. items (in
 * layout order) and viewPositions (mapping each bound view to its index) are kept in step, which
 * routes clicks and activity results to the right item. relatedItems indexes items by their
 * related attribute.
 */
package lib.ys.base.form;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ys.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.adapter.holder.DefaultHolder;
import lib.ys.base.BaseActivity;
import lib.ys.form.FormItemEx;
import lib.ys.form.ItemLookup;
import lib.ys.form.OnItemClickListener;
import lib.ys.util.HolderFactory;
import lib.ys.util.TypeUtils;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.view.ObservableScrollView;
import lib.ys.view.StayScrollView;

/**
 * 使用此类，可以快速建立一个表单页。
 * @param <T> 自定义表单子项目类型
 * @param <VH> 自定义子项目ViewHolder
 */
public abstract class BaseFormActivity<T extends FormItemEx<VH>, VH extends ItemGroup> extends BaseActivity implements ItemLookup, OnItemClickListener {

	private LinearLayout								headerLayout;
	private LinearLayout								itemsLayout;
	private LinearLayout								footerLayout;
	private StayScrollView								scrollView;

	private List<T>										items;
	/**
	 * Items added while itemsLayout is still null; setViews moves them into items and binds them
	 * in the order they were added.
	 */
	private List<T>										pendingItems;

	/**按关联键索引的子项 */
	private Map<Object, T>								relatedItems;

	/**
	 * Maps each bound item view to its index in items; the shared click listener reads it to know
	 * which item was tapped.
	 */
	private Map<View, Integer>							viewPositions;
	private OnClickListener								onItemClickListener;
	/**
	 * Resolved in initData by TypeUtils.findTypeArgument on the runtime class with DefaultHolder;
	 * HolderFactory builds one holder of this class per item view.
	 */
	private Class<VH>									holderClass;

	@Override
	public int getContentViewId() {
		return AppResources.layout.layout_form_items;
	}

	@Override
	public void initData() {
		holderClass = TypeUtils.findTypeArgument(getClass(), DefaultHolder.class);
		items = new ArrayList<T>();
		viewPositions = new HashMap<View, Integer>();
		relatedItems = new HashMap<>();
		pendingItems = new ArrayList<>();
		// One listener serves every item view; it reads the position from viewPositions at click
		// time, so indices shifted by removeItemAt are picked up.
		onItemClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dispatchItemClick(v, viewPositions.get(v));
			}
		};
	}

	@Override
	@CallSuper
	public void initView() {
		headerLayout = (LinearLayout) findView(AppResources.id.base_form_layout_header);
		itemsLayout = (LinearLayout) findView(AppResources.id.base_form_layout_items);
		footerLayout = (LinearLayout) findView(AppResources.id.base_form_layout_footer);
		scrollView = (StayScrollView) findView(AppResources.id.base_form_scroll_view);

		// 添加头部与底部视图
		View header = createHeader();
		if (header != null) {
			// Header and footer span the full width at wrap-content height and then go through
			// fit, as item views do.
			headerLayout.addView(header, LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(header);
		}
		View footer = createFooter();
		if (footer != null) {
			footerLayout.addView(footer, LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(footer);
		}
	}

	@Override
	@CallSuper
	public void setViews() {
		// 添加预填充的子项目
		for (T item : pendingItems) {
			items.add(item);
			Object related = item.getAttribute(FormItemEx.Attribute.related);
			if (related != null)
				relatedItems.put(related, item);
			// getLastPosition is read after the add, so it gives this item's own index: with two
			// items already present the list grows to three and the view is bound at 2.
			bindItem(item, getLayoutInflater().inflate(item.getLayoutRes(), null), getLastPosition());
		}

		// 设置ScrollView的父容器
		ViewGroup parent = (ViewGroup) scrollView.getParent();
		// The scroll view's parent takes focus before its children, so the parent rather than the
		// first editable item can hold initial focus.
		parent.setFocusable(true);
		parent.setFocusableInTouchMode(true);
		parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}

	protected void addHeader(View header) {
		headerLayout.addView(header);
	}

	protected void addHeaderAt(View header, int index) {
		headerLayout.addView(header, index);
	}

	/**显示条目头部视图*/
	protected void showHeader() {
		showView(headerLayout);
	}

	/**隐藏条目头部视图*/
	protected void hideHeader() {
		goneView(headerLayout);
	}

	/**
	 * A view whose holder cannot be created is still added to the layout, but it gets no binding,
	 * no click listener and no viewPositions entry.
	 */
	private void bindItem(T item, View view, int position) {
		if (view != null) {
			itemsLayout.addView(view, LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
			fit(view);
			VH holder = HolderFactory.createHolder(holderClass, view);
			if (holder != null) {
				item.bind(holder, position, this);
				view.setOnClickListener(onItemClickListener);
				viewPositions.put(view, position);
			}
		}
	}

	/**
	 * 设置子项目之间分隔线的高度
	 * @param height 小于等于0时没有分隔线
	 */
	protected void setDividerHeight(int height) {
		// A light-gray ShapeDrawable of the given intrinsic height is drawn only between items,
		// never before the first or after the last.
		if (height > 0) {
			ShapeDrawable divider = new ShapeDrawable();
			divider.setIntrinsicHeight(height);
			divider.getPaint().setColor(Color.LTGRAY);
			itemsLayout.setDividerDrawable(divider);
			itemsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		} else {
			itemsLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}
	}

	/**取得子项目数量*/
	protected int getItemCount() {
		return items == null ? 0 : items.size();
	}

	/**表单条目集合是否为空*/
	protected boolean isEmpty() {
		return getItemCount() == 0;
	}

	/**取得子项目集合最后一个元素的索引*/
	protected int getLastPosition() {
		// Clamped at 0, so an empty form also reports 0; with three items it returns 2.
		int res = getItemCount() - 1;
		return res < 0 ? 0 : res;
	}

	@Override
	public T find(Object key) {
		return relatedItems.get(key);
	}

	@Override
	public T findById(int posoion) {
		// The argument is an index into items, not an id, and an index outside 0 to size minus 1
		// throws.
		return items.get(posoion);
	}

	/**获取所有子项目，若需要获取子项目实例以操纵它们，可遍历集合*/
	protected List<T> getItems() {
		return items;
	}

	/**创建底部条，若不需要，返回null*/
	protected View createFooter() {
		return null;
	}

	/**
	 * 创建头部条，若不需要，返回null
	 */
	protected View createHeader() {
		return null;
	}

	/**取得表单头部视图*/
	protected final View getHeaderView() {
		return headerLayout;
	}

	/**取得表单底部视图*/
	protected final View getFooterView() {
		return footerLayout;
	}

	/**
	 * 设置表单子项目条集合
	 * @param newItems
	 */
	public void setItems(List<T> newItems) {
		// Clears both lists and the laid-out views, then sends each new item through addItem.
		// clearItems touches itemsLayout, so this needs initView to have run.
		items.clear();
		pendingItems.clear();
		clearItems();
		for (T item : newItems) {
			addItem(item);
		}
	}

	/**
	 * 添加条目
	 * @param item
	 * @return
	 */
	public final T addItem(T item) {
		// Null items, and items whose layout resource is 0 or below, are neither queued nor bound
		// and are returned unchanged.
		if (item != null && item.getLayoutRes() > 0) {
			// Every accepted item gets this activity as its host attribute before it is either
			// queued or bound.
			item.setValueText(FormItemEx.Attribute.host, this);
			Object related = item.getAttribute(FormItemEx.Attribute.related);

			if (itemsLayout == null) {
				pendingItems.add(item);
				return item;
			}

			items.add(item);
			if (related != null)
				relatedItems.put(related, item);
			bindItem(item, getLayoutInflater().inflate(item.getLayoutRes(), null), getLastPosition());
		}
		return item;
	}

	/**
	 * 子项目提交时接收该事件，默认行为自动回调至对应的子项目
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is read as an item position: an OK result whose code is below the item
		// count goes to that item, which is then refreshed. With four items, code 2 reaches the
		// third item, while code 5 or a cancelled result is dropped.
		if (resultCode == RESULT_OK && requestCode < getItemCount()) {
			findById(requestCode).onActivityResult(requestCode, resultCode, data);
			resumeItem(requestCode);
		}
	}

	/**
	 * 唤醒子项目：子项将回调FormItem的refresh()方法。
	 */
	protected void resumeItem(int position) {
		findById(position).refresh();
	}

	/**
	 * 唤醒由key关联的子项目。若没有关联该key的项目，将不产生作用。
	 */
	protected void resumeItemByKey(Object key) {
		T item = find(key);
		if (item != null)
			item.refresh();
	}

	/**
	 *  唤醒子项目
	 */
	protected void resumeItems(T... positions) {
		for (T item : positions) {
			item.refresh();
		}
	}

	/**
	 *  唤醒所有子项目
	 */
	protected void refreshItems() {
		for (T item : items) {
			item.refresh();
		}
	}

	/**
	 * 将指定子项目条目隐藏</br>
	 */
	protected void pauseItem(int position) {
		findById(position).hide();
	}

	/**
	 * 将由key关联的子项目隐藏。若没有关联该key的项目，将不产生作用。
	 */
	protected void pauseItemByKey(Object key) {
		T item = find(key);
		if (item != null)
			item.hide();
	}

	/**
	 * 在之前使用pauseItem隐藏的子项目，显示重现</br>
	 */
	protected void stopItem(int position) {
		findById(position).show();
	}

	/**
	 * 显示由key关联的子项目。若没有关联该key的项目，将不产生作用。
	 */
	protected void stopItemByKey(Object key) {
		T item = find(key);
		if (item != null)
			item.show();
	}

	protected void pauseItems(T... positions) {
		for (T item : positions) {
			item.hide();
		}
	}

	protected void stopItems(T... positions) {
		for (T item : positions) {
			item.show();
		}
	}

	/**
	 * 从集合中删除一条指定的子项目。</br>
	 */
	protected void removeItem(T item) {
		int pos = items.indexOf(item);
		if (pos >= 0) {
			removeItemAt(pos);
		}
	}

	/**
	 * Drops the item with its view and related entry; later views and items move up one place, so
	 * clicks and request codes keep finding them.
	 */
	protected void removeItemAt(int pos) {
		// Removing by value drops the related-map entry that pointed at this item, so find no
		// longer returns it.
		relatedItems.values().remove(items.remove(pos));
		// The child index matches the item index because every item view is added to itemsLayout
		// in the same order as its item.
		View view = itemsLayout.getChildAt(pos);
		itemsLayout.removeViewAt(pos);
		viewPositions.remove(view);
		// Every later view's stored index drops by one: removing position 1 from views at 0, 1, 2,
		// 3 turns 2 and 3 into 1 and 2.
		for (Map.Entry<View, Integer> e : viewPositions.entrySet()) {
			if (e.getValue() > pos) {
				e.setValue(e.getValue() - 1);
			}
		}
		// Items after the removed one are told their new index so their own position matches the
		// list again.
		for (int i = pos; i < items.size(); i++) {
			items.get(i).setPosition(i);
		}
	}

	/**
	 * 删除所有的子项目
	 */
	public void clearItems() {
		items.clear();
		itemsLayout.removeAllViews();
	}

	protected ItemGroup getViewHolder(int position) {
		return findById(position).getHolder();
	}

	protected ItemGroup getViewHolderByKey(Object key) {
		// The key must be related to an item, because find returns null when no item carries it.
		return find(key).getHolder();
	}

	/**
	 * 立即滚动至顶部
	 */
	public void scrollToTop() {
		scrollView.scrollTo(0, 0);
	}

	/**
	 * 平滑的滚动至顶部
	 */
	public void smoothScrollToTop() {
		runOnUIThread(new Runnable() {
			public void run() {
				// fullScroll with FOCUS_UP animates the scroll view to its top edge; FOCUS_DOWN in
				// smoothScrollToBottom does the same toward the bottom.
				scrollView.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * 平滑的滚动至底部
	 */
	public void smoothScrollToBottom() {
		runOnUIThread(new Runnable() {
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 子项目点击事件分派，未被子项目拦截时回调onItemClicked
	 */
	protected final void dispatchItemClick(View v, int position) {
		// The item at that position sees the click first, and onItemClicked runs only when
		// interceptClick returns false.
		if (!findById(position).interceptClick(this, v)) {
			onItemClicked(v, position);
		}
	}

	@Override
	public final void onItemClickWithRelated(View view, int position, Object param) {
		onItemEvent(view, position, param);
	}

	protected void onItemClicked(View v, int position) {

	}

	protected void onItemEvent(View v, int position, Object param3) {

	}

	/**
	 * 检查表单数据项是否合法
	 * @return True，合法，否则不合法
	 */
	protected boolean isValid() {
		// A form with no items never counts as valid.
		if (isEmpty()) {
			return false;
		}
		for (FormItemEx<VH> item : getItems()) {
			if (item.isEditable()) {
				continue;
			}
			if (item.isAttributeSet(FormItemEx.Attribute.visible)) {
				return false;
			}
		}
		return true;
	}

	/**设置表单背景
	 * @param color
	 */
	protected void setScrollBackground(@ColorInt int color) {
		scrollView.setBackgroundColor(color);
	}

	/**
	 * 给指定视图绑定滚动改变事件
	 * @param destBase	基准数，渐变完成的距离
	 * @param view		渐变视图
	 * @param type		渐变类型，0为背景、其他为整个视图。
	 */
	protected void bindScrollFade(final int destBase, final View view, final int type) {
		int viewBase = view.getHeight();
		// An unmeasured view (height 0) that is not GONE waits for a pre-draw pass where its
		// height is known; a GONE view is used at once with height 0.
		if (viewBase == 0 && view.getVisibility() != View.GONE) {
			addOnPreDrawListener(new OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					int viewBase = view.getHeight();
					if (viewBase != 0) {
						// The fade distance is destBase minus the view's own height: with destBase
						// 300 and a 100-pixel view, full opacity is reached after 200 pixels of
						// scrolling.
						int dest = destBase - viewBase;
						listenScrollFade(view, type, dest);
						// The listener is removed once a height is known so the fade is wired only
						// once; returning true lets that draw pass continue.
						removeOnPreDrawListener(this);
					}
					return true;
				}
			});
			return;
		}
		int dest = destBase - viewBase;
		listenScrollFade(view, type, dest);
	}

	private void listenScrollFade(final View view, final int type, final int dest) {
		scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// On each scroll the ratio becomes either the background's alpha scaled to 0..255
				// (type 0) or the whole view's alpha (any other type).
				float alpha = computeFadeRatio(t, dest);
				if (type == 0) {
					view.getBackground().setAlpha((int) (alpha * 255));
				} else {
					view.setAlpha(alpha);
				}
			}
		});
	}

	private float computeFadeRatio(float scrollY, float dest) {
		// The ratio grows linearly with scroll offset and is capped at 1: scrolling 50 over a
		// distance of 200 gives 0.25.
		float alpha = scrollY / dest;
		if (alpha > 1) {
			alpha = 1;
		}
		return alpha;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each collection is emptied and released, so item methods must not run after destroy.
		if (relatedItems != null) {
			relatedItems.clear();
			relatedItems = null;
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
