/*
 * Keeps a list of child fragments that are all added to one container, and switches which one is
 * visible by hiding every other one in a single transaction. Optional tab view ids are marked
 * selected or unselected alongside. addFragment records the fragment and its tab id, then commits
 * an add. showFragment walks the recorded list. The list and map are created in initFragmentState,
 * so that must run before any add or show. onDestroy clears and drops them.
 */
package lib.ys.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.ys.AppResources;

/**
 * 用于管理Fragment的切换
 */

public abstract class FragmentSwitcher extends BaseFragment {
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private HashMap<Fragment, Integer> tabViewIds;

	@Override
	public int getContentViewId() {
		return AppResources.layout.activity_frag_mgr;
	}

	/**
	 * 载入Fragment的ViewGroup的id
	 */
	protected int getContainerViewId() {
		return AppResources.id.frag_mgr_layout_container;
	}

	@Override
	public void initFragmentState() {
		fragmentManager = getChildFragmentManager();
		fragments = new ArrayList<Fragment>();
		tabViewIds = new HashMap<Fragment, Integer>();
	}

	/**
	 * 添加Fragment
	 *
	 * @param tabViewId 对应的TabView的ID,方便添加TabView的选中效果
	 */
	protected int addFragment(Fragment fragment, int tabViewId) {
		fragments.add(fragment);
		// A tab id of 0 means no tab, so no map entry is stored; showFragment then gets null for
		// that fragment and leaves selection alone.
		if (tabViewId != 0) {//有TabView
			tabViewIds.put(fragment, tabViewId);
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(getContainerViewId(), fragment);
		// Returns the value of commitAllowingStateLoss, which is negative unless the transaction
		// was put on the back stack.
		return commitTransaction(transaction);
	}

	protected int addFragment(Fragment fragment) {
		return addFragment(fragment, 0);
	}

	/**
	 * 隐藏所有Fragment,显示当前的Fragment
	 */
	protected int showFragment(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		//逐个Fragment改变其显示状态
		for (Fragment frag : fragments) {
			Integer tabViewId = tabViewIds.get(frag);
			// Fragments are matched by identity. If the argument was never added, every listed
			// fragment is hidden and none is shown.
			if (frag == fragment) {
				transaction.show(fragment);
				if (tabViewId != null)
					findView(tabViewId).setSelected(true);
			} else {
				transaction.hide(frag);
				if (tabViewId != null)
					findView(tabViewId).setSelected(false);
			}
		}
		return commitTransaction(transaction);
	}

	/**
	 * @see #showFragment(Fragment)
	 */
	protected int showFragment(int index) {
		// Out-of-range indexes return Integer.MIN_VALUE without starting a transaction; with 3
		// fragments, index 3 or -1 does this.
		if (index < 0 || index >= fragments.size())
			return Integer.MIN_VALUE;
		return showFragment(fragments.get(index));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tabViewIds.clear();
		tabViewIds = null;
		fragments.clear();
		fragments = null;
	}

	/**
	 * Every transaction in this class passes through here, so overriding it changes the commit
	 * mode for both add and show.
	 */
	protected int commitTransaction(FragmentTransaction transaction) {
		return transaction.commitAllowingStateLoss();
	}
}
