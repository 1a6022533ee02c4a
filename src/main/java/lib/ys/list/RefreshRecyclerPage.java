/*
 * Adds pull-to-refresh and paged network loading to the RecyclerView list page. A RefreshWidget
 * wraps the inherited RecyclerWidget and drives refresh, offsets and loading more. Setup steps and
 * the state hooks call the superclass first and the refresh widget second. Unlike the other two
 * refresh pages, parseNetworkResponse has a default body that returns null, and only onReload is
 * required of subclasses.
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
 * 支持下拉刷新 的列表页,RecyclerView列表基类
 * @param <T> 列表项对应的对象类型
 */
public abstract class RefreshRecyclerPage<T> extends RecyclerListPage<T> implements NetworkListLoader{
	
	/**
	 * Created after the superclass fields, so getHelper returns the RecyclerWidget that
	 * RecyclerListPage has already built.
	 */
	private RefreshWidget<T> helper = new RefreshWidget<>(this, getHelper());

	/**
	 * Re-declared abstract, so every subclass has to define what a reload does.
	 */
	@Override
	public abstract void onReload();

	@Override
	public int getContentViewId() {
		return AppResources.layout.sr_recycler_layout;
	}

	@Override
	public int getRecyclerViewId() {
		return AppResources.id.sr_recycler_view;
	}

	@Override
	public int getRefreshLayoutId() {
		return AppResources.id.sr_recycler_layout;
	}
	
	@Override
	public void findViews() {
		// super.findViews sets up the RecyclerView, which must come before the refresh layout is
		// located.
		super.findViews();
		helper.findViews(getDecorLayout(), getRefreshLayoutId());
	}
	
	@Override
	public void setViews() {
		super.setViews();
		helper.setViews();
		// Hides the content only when both conditions hold; onInitRefreshSuccess or
		// onInitRefreshFailed shows it again.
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
	
	/**
	 * Returns null unless overridden; subclasses that load from the network override it to build
	 * their ListResponse.
	 */
	@Override
	public ListResponse<T> parseNetworkResponse(int loadEvent, String apiName) throws JSONException {
		return null;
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
	 * The superclass result is checked first, and the refresh widget is asked only when that is
	 * false.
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
	 * The base state view is updated first, then the refresh widget's state.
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
	 * Final, so a retry always goes through the refresh widget.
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
	 * The result has to be a ListResponse of this page's item type; any other object throws
	 * ClassCastException.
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
	 * Reaching the end of the list asks the refresh widget to load the next page.
	 */
	@Override
    public void onLoadMore() {
        helper.loadMore();
    }
}
