/*
 * Form activity whose items come from a network list response, shown inside a pull-to-refresh
 * layout with a state layout for errors. A pull-down, and by default setViews, starts a load
 * through refreshData. onNetworkResponse turns the raw response content into a ListResponse via
 * requestData, and onNetworkSuccess replaces the form items with that list. A failed response
 * stops the refresh and is routed to onNetworkError, which switches to the error state only when
 * the form holds no items.
 */
package lib.ys.base.form;

import android.support.annotation.NonNull;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ys.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.form.FormItemEx;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;

public abstract class BaseSwipeRefreshFormActivity<T extends FormItemEx<VH>, VH extends ItemGroup> extends BaseFormActivity<T, VH> {

	private BaseSRLayout        swipeLayout;

	@Override
	@NonNull
	public int getContentViewId() {
		return AppResources.layout.sr_scroll_layout;
	}

	@Override
	public void findViews() {
		super.findViews();
		swipeLayout = (BaseSRLayout) findView(AppResources.id.sr_scroll_layout);
	}

	@Override
	public void setViews() {
		super.setViews();
		// Only the pull-down path does any work; load-more is allowed by canLoadMore but
		// onLoadMore does nothing.
		swipeLayout.setSRListener(new SRListener() {

			@Override
			public void onRefresh() {
				// The pull path passes 2 to setRefreshWay, while auto-load and retry call
				// refresh(1) before refreshData.
				setRefreshWay(2);
				refreshData();
			}

			@Override
			public void onLoadMore() {

			}

			@Override
			public boolean canRefresh() {
				return true;
			}

			@Override
			public boolean canLoadMore() {
				return true;
			}
		});
		if (isAutoLoad()) {
			refresh(1);
			refreshData();
		}
	}

	/**
	 * 是否自动加载数据
	 * @return
	 */
	public boolean isAutoLoad() {
		return true;
	}

	/**
	 * 子类负责界面更新的请重写此方法并调用父类该方法
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onNetworkSuccess(int method, Object resp) {
		ListResponse<T> data = (ListResponse<T>) resp;

		// A null response only stops the refresh. A response that failed or has no item list also
		// becomes a BaseError with its message and goes through onNetworkError.
		if (data == null || !data.isSuccess() || data.getItems() == null) {
			stopRefresh();
			if (data != null) {
				onNetworkError(method, new BaseError(data.getMessage()));
			}
			return;
		}

		// The new list replaces all current items before the refresh animation stops and view
		// state 0 is set.
		setItems(data.getItems());
		stopRefresh();
		setViewState(0);
	}

	@Override
	public void onNetworkError(int method, BaseError error) {
		super.onNetworkError(method, error);
		// 若数据为空，显示错误提示
		if (isEmpty()) {
			setViewState(2);
		}
	}

	@Override
	public boolean onRetryClick() {
		// A retry that the base class does not handle restarts the load the same way auto-load
		// does; true is returned either way.
		if (!super.onRetryClick()) {
			refresh(1);
			refreshData();
		}
		return true;
	}

	/**
	 * 请求数据
	 * @return
	 */
	@Override
	public Object onNetworkResponse(int method, HttpResponse resp) throws Exception {
		// Only the response content string reaches requestData, together with the request's method
		// id.
		return requestData(method, resp.getContent());
	}

	/**
	 * 停止下拉/上拉操作动画
	 */
	@Override
	public void stopSwipeRefresh() {
		swipeLayout.finishRefresh();
	}

	@Override
	protected boolean useStateLayout() {
		return true;
	}

	/**
	 * 重新刷新数据
	 */
	public abstract void refreshData();

	/**
	 * 请求数据
	 *
	 * @return
	 */
	public abstract ListResponse<T> requestData(int requested, String json) throws Exception;
}
