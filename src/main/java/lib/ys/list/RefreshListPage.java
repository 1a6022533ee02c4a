/*
 * Adds pull-to-refresh and paged network loading to the flat BaseListPage. A RefreshWidget built
 * around the inherited list helper holds the refresh layout, the offset and the load-more state.
 * Setup steps and state hooks run the superclass first and the refresh widget second. A network
 * result flows from onNetworkResponse through the widget's parsing, which calls the abstract
 * parseNetworkResponse, to onNetworkSuccess.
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
 * 具有listView的刷新页面，需要下拉刷新，则使用该基类
 * @param <T> 列表项对应的对象类型
 */
public abstract class RefreshListPage<T> extends BaseListPage<T> implements NetworkListLoader{

	/**
	 * Built in a field initializer after the superclass fields are set, so getHelper already
	 * returns the inherited list helper.
	 */
	private RefreshWidget<T> helper = new RefreshWidget<>(this, getHelper());
	
	@Override
	public int getContentViewId() {
		return AppResources.layout.sr_list_layout;
	}

	@Override
	public int getListViewId() {
		return AppResources.id.sr_list_view;
	}

	@Override
	public int getRefreshLayoutId() {
		return AppResources.id.sr_list_layout;
	}
	
	@Override
	public void findViews() {
		// The list must be found by super before the refresh layout around it is looked up.
		super.findViews();
		helper.findViews(getDecorLayout(), getRefreshLayoutId());
	}
	
	@Override
	public void setViews() {
		super.setViews();
		helper.setViews();
		// The content is hidden only when the init load way is 1 and initial refresh is enabled;
		// the init refresh callbacks below show it again.
		if(getInitLoadWay() == 1 && enableInitRefresh()) {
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

	@Override
	public int getPageSize() {
		// Twenty items are requested per page unless a subclass overrides this.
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
	 * A true result from the superclass wins; otherwise the refresh widget decides.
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
	 * Returns null by default; subclasses override it to supply a list of their own.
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
	 * Each state hook runs the base behaviour before the refresh widget adjusts its own views.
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
	 * Final, so every retry goes through the refresh widget.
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
	 * Unchecked cast: the result has to be the ListResponse produced for this page, or a
	 * ClassCastException is thrown.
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
	 * Overrides the empty onLoadMore so that reaching the list end asks the widget for the next
	 * page.
	 */
	@Override
    public void onLoadMore() {
        helper.loadMore();
    }
	
	@Override
	public abstract ListResponse<T> parseNetworkResponse(int loadEvent, String apiName) throws JSONException;
	
	@Override
	public abstract void onReload();

}
