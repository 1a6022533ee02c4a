/*
 * Builds a page around a ViewPagerEx: initViews finds the pager and, when the layout has a header
 * container, inserts an optional header view. bindAdapter then sets the adapter and attaches an
 * optional indicator. The adapter is created lazily on first use, so fragments may be added
 * through addFragment before bindAdapter runs. Subclasses customise the pager id, header,
 * indicator and adapter through overridable factory methods. Most helpers read the pager field, so
 * they need initViews to have run first.
 */
package lib.ys.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.inst.FragPagerAdapter;
import lib.ys.layout2.LayoutParamsFactory;
import lib.ys.layout2.ViewUtils;
import lib.ys.view.pager.ViewPagerEx;
import lib.ys.view.pager.indicator.PageIndicator;
import lib.ys.view.pager.transformer.BasePageTransformer;

/**
 * 用于实现各种ViewPager版面
 */

public abstract class ViewPagerPage extends BaseFragment {
	private LinearLayout header;
	private FragPagerAdapter adapter;
	private ViewPagerEx viewPager;
	private PageIndicator indicator;

	@Override
	public int getContentViewId() {
		return AppResources.layout.layout_viewpager;
	}

	@Override
	public void initViews() {
		// The id comes from getViewPagerId, so a subclass layout with a different id must override
		// it, or the cast and later calls fail.
		viewPager = (ViewPagerEx) findView(getViewPagerId());
		header = (LinearLayout) findView(AppResources.id.vp_header);
		if (header != null) {//尝试添加Header
			View headerView = getHeaderView();
			if (headerView != null) {
				ViewGroup.LayoutParams params = headerView.getLayoutParams();
				// A header without layout params is given full width and wrapped height; params
				// the caller already set are kept as they are.
				if (params == null) {
					header.addView(headerView, LayoutParamsFactory.createLinearParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				} else {
					header.addView(headerView);
				}
			}
		}
	}

	@Override
	public void bindAdapter() {
		// Uses getAdapter, so fragments added before this call are already in the adapter the
		// pager receives.
		viewPager.setAdapter(getAdapter());
		indicator = createIndicator();
		// With the default createIndicator, no indicator is attached.
		if (indicator != null)
			indicator.setViewPager(viewPager);
	}

	/**
	 * 返回ViewPager的ID
	 */
	protected int getViewPagerId() {
		return AppResources.id.vp;
	}

	/**
	 * 返回Header的View
	 */
	public View getHeaderView() {
		return null;
	}

	/**
	 * 返回Pager的Indicator
	 */
	protected PageIndicator createIndicator() {
		return null;
	}

	/**
	 * 设置当前页面
	 */
	protected void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}

	protected void setCurrentPage(int index, boolean smoothScroll) {
		viewPager.setCurrentItem(index, smoothScroll);
	}

	protected void setOffscreenPageLimit(int num) {
		viewPager.setOffscreenPageLimit(num);
	}

	protected void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Before bindAdapter runs, indicator is still null, so a listener added then goes straight
		// to the pager even if an indicator is created later.
		if (indicator != null) {
			indicator.setOnPageChangeListener(listener);
		} else
			viewPager.addOnPageChangeListener(listener);
	}

	protected void addFragment(Fragment fragment) {
		getAdapter().add(fragment);
	}

	/**
	 * Final so subclasses cannot skip the lazy creation; createAdapter runs only while the field
	 * is null, normally once.
	 */
	protected final FragPagerAdapter getAdapter() {
		if (adapter == null) {
			adapter = createAdapter();
		}
		return adapter;
	}

	/**
	 * 创建Adapter实例
	 */
	@NonNull
	protected FragPagerAdapter createAdapter() {
		// Uses the child fragment manager, so the pages are nested inside this fragment.
		return new FragPagerAdapter(getChildFragmentManager());
	}

	protected int getPageCount() {
		return getAdapter().getCount();
	}

	protected List<Fragment> getFragments() {
		return getAdapter().getFragments();
	}

	protected int getCurrentPosition() {
		return viewPager.getCurrentItem();
	}

	protected Fragment getFragment(int index) {
		return getAdapter().getItem(index);
	}

	protected void showHeader() {
		showView(header);
	}

	protected void hideHeader() {
		goneView(header);
	}

	protected void setScrollable(boolean scrollable) {
		viewPager.setScrollable(scrollable);
	}

	protected void setPagerDuration(int duration) {
		ViewUtils.attachScroller(viewPager, duration);
	}

	protected void setPageTransformer(boolean reverse, BasePageTransformer transformer) {
		viewPager.setPageTransformer(reverse, transformer);
	}

	protected ViewPagerEx getViewPager() {
		return viewPager;
	}

	protected void notifyDataChanged() {
		getAdapter().notifyDataSetChanged();
	}

	protected void releaseAdapter() {
		getAdapter().release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pager is set only by initViews; without it, listener clearing and adapter release
		// are both skipped.
		if (viewPager != null) {
			viewPager.clearOnPageChangeListeners();
			adapter.release();
		}
	}
}
