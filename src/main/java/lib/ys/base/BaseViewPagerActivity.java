/*
 * Base activity that hosts a pager of fragments, with an optional header view above it and an
 * optional page indicator. findViews looks up the pager and the header container and attaches the
 * subclass's header. setViews then gives the pager the lazily built fragment adapter and, when
 * enabled, binds the indicator to the pager. Fragments added through addFragment go into that same
 * cached adapter. The pager helpers dereference the pager found in findViews, so they need
 * findViews to have run first.
 */
package lib.ys.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.adapter.FragmentAdapter;
import lib.ys.inst.FragmentAdapterImpl;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;
import lib.ys.view.pager.ViewPagerEx;
import lib.ys.view.pager.indicator.PageIndicator;
import lib.ys.view.pager.transformer.BasePageTransformer;

public abstract class BaseViewPagerActivity extends BaseActivity {

	private ViewPagerEx			viewPager;
	private LinearLayout		headerLayout;
	/**
	 * Built on first use by getAdapter, so fragments added before setViews land in the same
	 * adapter the pager is later given.
	 */
	private FragmentAdapter		adapter;
	/**
	 * Non-null only when enableIndicator is true and createIndicator returns one; it decides where
	 * page-change listeners get registered.
	 */
	private PageIndicator		indicator;

	@Override
	public int getContentViewId() {
		return AppResources.layout.layout_viewpager;
	}

	@Override
	public void findViews() {
		viewPager = (ViewPagerEx) findView(getPagerId());
		headerLayout = (LinearLayout) findView(AppResources.id.vp_header);
		if (headerLayout != null) {
			View headerView = getHeaderView();
			if (headerView != null) {
				// A header with no layout params gets full width and wrap-content height, while
				// params already set by the subclass are kept.
				if (headerView.getLayoutParams() == null) {
					headerLayout.addView(headerView, LayoutParamsFactory.createLinearParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
				} else {
					headerLayout.addView(headerView);
				}
			}
		}
	}

	@Override
	public void setViews() {
		viewPager.setAdapter(getAdapter());
		// Both hooks must agree: with the default createIndicator, enableIndicator being true
		// still leaves indicator null, so the pager runs without an indicator.
		indicator = enableIndicator() ? createIndicator() : null;
		if (indicator != null) {
			indicator.setViewPager(viewPager);
		}
	}

	/**
	 * 获取ViewPager组件的id
	 * @return
	 */
	protected int getPagerId() {
		return AppResources.id.vp;
	}

	/**
	 * 获取ViewPager顶部通用栏
	 * @return
	 */
	public View getHeaderView() {
		return null;
	}

	protected PageIndicator createIndicator() {
		return null;
	}

	/**
	 * 是否使用 {@link #createIndicator()} 的指示器
	 */
	protected Boolean enableIndicator() {
		return true;
	}

	/**
	 * 选择某个页面
	 * @param index
	 */
	protected void selectPage(int index) {
		viewPager.setCurrentItem(index);
	}

	/**
	 * 选择某个页面并指定是否使用动画
	 * @param index
	 * @param smoothScroll
	 */
	protected void selectPageAnimated(int index, boolean smoothScroll) {
		viewPager.setCurrentItem(index, smoothScroll);
	}

	/**
	 * 设置预加载页面数
	 * @param limit
	 */
	protected void setOffscreenLimit(int limit) {
		viewPager.setOffscreenPageLimit(limit);
	}

	protected void addPageChangeListener(OnPageChangeListener listener) {
		// Once an indicator is bound, the listener goes to the indicator instead of the pager.
		// Before setViews, indicator is still null, so the listener is added straight to the
		// pager.
		if (indicator != null) {
			indicator.setOnPageChangeListener(listener);
		} else {
			viewPager.addOnPageChangeListener(listener);
		}
	}

	/**
	 * Creates the adapter through createAdapter on the first call and returns the cached instance
	 * after that, so every fragment helper and the pager share one adapter.
	 */
	protected final FragmentAdapter getAdapter() {
		if (adapter == null) {
			adapter = createAdapter();
		}
		return adapter;
	}

	protected void addFragment(Fragment fragment) {
		getAdapter().addFragment(fragment);
	}

	protected void clearFragments() {
		getAdapter().clear();
	}

	@NonNull
	protected FragmentAdapter createAdapter() {
		return new FragmentAdapterImpl(getSupportFragmentManager());
	}

	/**
	 * 获取子项目数
	 * @return
	 */
	protected int getFragmentCount() {
		return getAdapter().getCount();
	}

	protected List<Fragment> getFragments() {
		return getAdapter().getFragments();
	}

	/**
	 * 获取当前选择的页面
	 * @return
	 */
	protected int getCurrentPage() {
		return viewPager.getCurrentItem();
	}

	protected Fragment getFragment(int position) {
		return getAdapter().getItem(position);
	}

	protected void showHeader() {
		showView(headerLayout);
	}

	protected void hideHeader() {
		goneView(headerLayout);
	}

	protected void setScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable);
	}

	protected void setScrollSpeed(int duration) {
		ViewUtils.attachScroller(viewPager, duration);
	}

	protected void setPageTransformer(boolean reverse, BasePageTransformer transformer) {
		viewPager.setPageTransformer(reverse, transformer);
	}

	/**
	 * 获取ViewPager
	 * @return
	 */
	protected ViewPagerEx getViewPager() {
		return viewPager;
	}

	/**
	 * 广播视图更改
	 */
	protected void notifyAdapterChanged() {
		getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skips teardown when findViews never found a pager; otherwise it drops all page-change
		// listeners and empties the adapter.
		if (viewPager != null) {
			viewPager.clearOnPageChangeListeners();
			adapter.clear();
		}
	}

}
