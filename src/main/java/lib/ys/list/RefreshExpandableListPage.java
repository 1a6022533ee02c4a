/*
 * Adds pull-to-refresh and paged network loading to the grouped list page. A second helper, a
 * RefreshWidget, wraps the inherited ExpandableWidget and this page's loader callbacks. Each setup
 * step, and each of the loading, success, error and empty state hooks, runs the inherited
 * behaviour first and the refresh widget second. Network responses go to the widget, which parses
 * them through the abstract parseNetworkResponse and passes the parsed ListResponse back through
 * onNetworkSuccess.
 */
package lib.ys.list;

import android.view.View;

import java.util.List;

import lib.network.request.ApiRequest;
import lib.ys.AppResources;
import lib.ys.config.ListConfig;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.listing.NetworkListLoader;
import lib.ys.widget.listing.RefreshWidget;
import lib.ys.widget.listing.scroll.ScrollListener;

import org.json.JSONException;

/**
 * 下拉刷新，分组列表类
 * @param <T> 列表项对应的对象类型
 */
public abstract class RefreshExpandableListPage<T> extends ExpandableListPage<T> implements NetworkListLoader{

	/**
	 * Safe to build in a field initializer: the superclass field initializers run first, so
	 * getHelper already returns the inherited ExpandableWidget.
	 */
	private RefreshWidget<T> helper = new RefreshWidget<>(this, getHelper());
	
	@Override
	public int getContentViewId() {
		return AppResources.layout.sr_group_list_layout;
	}

	@Override
	public int getGroupListViewId() {
		return AppResources.id.sr_group_list_view;
	}

	@Override
	public int getRefreshLayoutId() {
		return AppResources.id.sr_group_list_layout;
	}
	
	/**
	 * super.findViews must run first so the group list exists before the refresh layout is looked
	 * up around it.
	 */
	@Override
	public void findViews() {
		super.findViews();
		helper.findViews(getDecorLayout(), getRefreshLayoutId());
	}

	@Override
	public void setViews() {
		super.setViews();
		helper.setViews();
		// When the init load way is 1, the content is hidden until onInitRefreshSuccess or
		// onInitRefreshFailed shows it. Unlike the two flat pages, this check does not consult
		// enableInitRefresh.
		if(getInitLoadWay() == 1) {
			hideView(getDecorLayout().getContentView());
		}
	}

	@Override
	public View createRefreshView() {
		return null;
	}

	@Override
	public boolean enableInitRefresh() {
		return true;
	}

	@Override
	public boolean isRefreshing() {
		return helper.isRefreshing();
	}

	@Override
	public void setOnScrollListener(ScrollListener listener) {
		helper.setOnScrollListener(listener);
	}
	
	@Override
	public boolean canRefresh() {return true;}
	
	@Override
	public void setRefreshEnabled(boolean enabled) {
		helper.setRefreshEnabled(enabled);
	}

	@Override
	public void swipeRefresh() {
		helper.swipeRefresh();
	}

	@Override
	public boolean isRefreshEnabled() {
		return helper.isRefreshEnabled();
	}

	@Override
	public void setLoadMoreEnabled(boolean loadable) {
		helper.setLoadMoreEnabled(loadable);
	}

	@Override
	public int getOffset() {
		return helper.getOffset();
	}

	@Override
	public String getLastItemId() {
		return helper.getLastItemId();
	}

	/**
	 * Twenty items are requested per page unless a subclass overrides this.
	 */
	@Override
	public int getPageSize() {
		return 20;
	}
	
	@Override
	public void onInitRefreshSuccess() {
		showView(getDecorLayout().getContentView());
	}

	@Override
	public void onInitRefreshFailed() {
		showView(getDecorLayout().getContentView());
	}

	@Override
	public boolean canAutoRefresh() {
		return true;
	}

	@Override
	public boolean enableAutoLoadMore() {
		return true;
	}

	@Override
	public int getInitOffset() {
		return 0;
	}

	/**
	 * Interception is requested if the superclass asks for it; otherwise the refresh widget
	 * decides.
	 */
	@Override
	public boolean shouldIntercept() {
		return super.shouldIntercept() ? true : helper.shouldIntercept();
	}

	@Override
	public int getListConfigType() {
		return ListConfig.getType();
	}

	@Override
	public void onLoadFinished(boolean success) {
		helper.onLoadFinished(success);
	}

	@Override
	public void onSwipeRefreshAction() {}

	@Override
	public void onLoadMoreAction() {}

	/**
	 * 默认返回null
	 */
	@Override
	public List<T> getReplaceList() {
		return null;
	}

	@Override
	public void resetOffset() {
		helper.resetOffset();
	}

	@Override
	public List<T> getNetData() {
		return helper.getNetData();
	}

	/**
	 * The base state handling runs first, and then the refresh widget updates its own views.
	 */
	@Override
	public void onLoadingState() {
		super.onLoadingState();
		helper.onLoadingState();
	}
	
	@Override
	public void onSuccessState() {
		super.onSuccessState();
		helper.onSuccessState();
	}
	
	@Override
	public void onErrorState() {
		super.onErrorState();
		helper.onErrorState();
	}
	
	@Override
	public void onEmptyState() {
		super.onEmptyState();
		helper.onEmptyState();
	}
	
	@Override
	public void onNormalState() {
		super.onNormalState();
	}

	/**
	 * Final, so every retry goes through the refresh widget's own reload path.
	 */
	@Override
	final public void onRetry() {
		helper.onRetry();
	}

	@Override
	public Object onNetworkResponse(int loadEvent, ApiRequest apiRequest) throws Exception {
		return helper.onNetworkResponse(loadEvent, apiRequest, requestTag);
	}
	
	/**
	 * The result must be the ListResponse that onNetworkResponse produced; any other type throws
	 * ClassCastException here.
	 */
	@Override
	public void onNetworkSuccess(int loadEvent, Object result) {
		helper.onNetworkSuccess((ListResponse<T>)result);
	}

	@Override
	public void resetLoadMore() {
		helper.resetLoadMore();
	}
	
	/**
	 * Replaces the empty onLoadMore of the grouped page, so a scroll to the end starts the
	 * widget's next-page load.
	 */
	@Override
	public void onLoadMore() {
		helper.loadMore();
	}
	
	/**
	 * Made abstract again so each subclass has to parse the response body into a ListResponse.
	 */
	@Override
	public abstract ListResponse<T> parseNetworkResponse(int loadEvent, String apiName) throws JSONException;

	@Override
	public abstract void onReload();

}
