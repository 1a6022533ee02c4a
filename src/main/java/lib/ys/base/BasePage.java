/*
 * Holds the state a paged list loads with. initRefreshing marks a first load until the next
 * onSuccess or onError ends it. loadingMore tells a next-page request from a first-page one until
 * a result arrives. The url, page size, request type and current page are stored for the loader to
 * read. The view state follows only the first load: success shows content or the empty state,
 * failure shows the error state, and a retry click starts a new first load. Most hooks below are
 * empty defaults for refreshing list pages to override.
 */
package lib.ys.base;

import android.os.Bundle;
import android.view.View;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import lib.b.b.HttpResponse;
import lib.network.error.BaseError;
import lib.network.request.ApiRequest;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.config.ListConfig;
import lib.ys.decor.DecorViewEx;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.listing.base.ListWidgetContract;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * 列表页的基类. 页面建好后, 若 {@link #enableInitRefresh()}, 开始首次加载:
 * 加载方式为1时显示加载状态并 {@link #onRetry()}, 否则 {@link #swipeRefresh()};
 * 首次加载的结果回调 onInitRefreshSuccess / onInitRefreshFailed 与对应的页面状态.
 * 分页加载 (NetworkListLoader) 的 loadFirstPage, loadNextPage 都交给 {@link #onReload()},
 * 页的解析交给 {@link #parseNetworkResponse(int, String)}.
 * 其余刷新的方法由下拉刷新的列表页实现; NetworkListLoader 的其余方法取自页面的状态.
 */
public abstract class BasePage extends BaseActivity {

    /**
     * 列表请求的标记
     */
    protected String requestTag = getClass().getName();

    /**
     * True from the start of a first load (in onCreate or after a retry click) until
     * endInitRefresh handles the first result; isFirstLoad reports this value.
     */
    private boolean initRefreshing;

    private String url;
    /**
     * Defaults to 20; hasMore compares the latest page's size with it.
     */
    private int pageSize = 20;
    private int requestType;
    private int currentPage;
    private boolean loadingMore;
    private boolean loadingEnabled = true;
    private int[] messageResIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableInitRefresh()) {
            initRefreshing = true;
            if (getInitLoadWay() == 1) {
                // Only a loadingEnabled value set before this point affects the first load. When
                // it is false, the loading state is skipped but onRetry still runs.
                if (loadingEnabled) {
                    onLoadingState();
                }
                onRetry();
            } else {
                swipeRefresh();
            }
        }
    }

    @Override
    protected boolean useStateLayout() {
        return true;
    }

    /**
     * 首次加载的方式, 1 为先隐藏内容并显示加载状态
     */
    public int getInitLoadWay() {
        return ListConfig.getType();
    }

    @Override
    public Object onNetworkResponse(int id, HttpResponse response) throws Exception {
        // Throws ClassCastException before the overload runs if the response is not an ApiRequest.
        return onNetworkResponse(id, (ApiRequest) response);
    }

    public Object onNetworkResponse(int id, ApiRequest request) throws Exception {
        return null;
    }

    /**
     * 列表页的刷新从第一页重新加载, 2 为下拉刷新
     */
    @Override
    public void refresh(int way) {
        super.refresh(way);
        // super.refresh runs first. Any way other than 2 reloads through onRetry without showing
        // the loading state.
        if (way == 2) {
            swipeRefresh();
        } else {
            onRetry();
        }
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Cleared first, so isLoadingMore is already false during super.onSuccess.
        loadingMore = false;
        stopRefresh();
        super.onSuccess(id, result);
        ListResponse<?> page = result instanceof ListResponse ? (ListResponse<?>) result : null;
        // A result that is not a ListResponse counts as success with content. A ListResponse whose
        // isSuccess is false counts as failure. A successful one with null or no items counts as
        // empty. For example, a successful ListResponse whose items list is empty gives
        // success=true and empty=true, which leads to onEmptyState.
        endInitRefresh(page == null || page.isSuccess(), page != null && (page.getItems() == null || page.getItems().isEmpty()));
    }

    /**
     * 加载失败时结束列表的加载, 有 {@link #setMessageResIds(int...)} 时提示这些文字
     */
    @Override
    public void onError(int id, BaseError error) {
        loadingMore = false;
        super.onError(id, error);
        onLoadFinished(false);
        if (messageResIds != null) {
            showToast(messageResIds);
        }
        endInitRefresh(false, false);
    }

    private void endInitRefresh(boolean success, boolean empty) {
        // Only the first result after a first load starts changes the view state; later page
        // results leave it alone.
        if (!initRefreshing) {
            return;
        }
        initRefreshing = false;
        if (success) {
            onInitRefreshSuccess();
            if (empty) {
                onEmptyState();
            } else {
                onSuccessState();
            }
        } else {
            onInitRefreshFailed();
            onErrorState();
        }
    }

    /**
     * 是否拦截这次加载
     */
    public boolean shouldIntercept() {
        return false;
    }

    public void onLoadingState() {
        setViewState(1);
    }

    public void onSuccessState() {
        setViewState(0);
    }

    public void onErrorState() {
        setViewState(2);
    }

    /**
     * Uses state 0 as success does, so by default an empty first page looks the same as a loaded
     * one.
     */
    public void onEmptyState() {
        setViewState(0);
    }

    public void onNormalState() {
        setViewState(0);
    }

    /**
     * 点击错误视图时重新加载
     */
    public void onRetry() {
    }

    @Override
    public boolean onRetryClick() {
        // When super.onRetryClick returns false, a new first load starts with initRefreshing set
        // again, so the next result picks the view state. The method always returns true.
        if (!super.onRetryClick()) {
            initRefreshing = true;
            onLoadingState();
            onRetry();
        }
        return true;
    }

    // ------------------------------------------------------------------------
    // 分页加载
    // ------------------------------------------------------------------------

    /**
     * 发出当前页 ({@link #getOffset()}) 的请求
     */
    public void onReload() {
    }

    public void loadFirstPage() {
        loadingMore = false;
        onReload();
    }

    public void loadNextPage() {
        // Set before onReload so the request code can check isLoadingMore; the next onSuccess or
        // onError clears it.
        loadingMore = true;
        onReload();
    }

    public ListResponse<?> parseNetworkResponse(int id, String text) throws JSONException {
        return null;
    }

    /**
     * Only delegates, so subclasses override parseNetworkResponse.
     */
    public ListResponse<?> parseResponse(int id, String text) throws JSONException {
        return parseNetworkResponse(id, text);
    }

    public int getStartPage() {
        return getInitOffset();
    }

    public int getInitOffset() {
        return 0;
    }

    /**
     * By default the offset never moves: getOffset, getStartPage and getInitOffset all return 0
     * unless overridden.
     */
    public int getOffset() {
        return getInitOffset();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void onDataLoaded() {
    }

    // ------------------------------------------------------------------------
    // 下拉刷新, 由刷新列表页实现
    // ------------------------------------------------------------------------

    public int getRefreshLayoutId() {
        return 0;
    }

    public View createRefreshView() {
        return null;
    }

    /**
     * 页面建好后是否开始首次加载
     */
    public boolean enableInitRefresh() {
        // False by default, so onCreate starts no first load and leaves the view state unchanged.
        return false;
    }

    public boolean canRefresh() {
        return false;
    }

    public boolean canAutoRefresh() {
        return false;
    }

    public boolean enableAutoLoadMore() {
        return false;
    }

    public boolean isRefreshing() {
        return false;
    }

    public void setRefreshEnabled(boolean enabled) {
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    public void swipeRefresh() {
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }

    public void onLoadMore() {
    }

    public void resetLoadMore() {
    }

    public void resetOffset() {
    }

    public String getLastItemId() {
        return null;
    }

    public List<?> getReplaceList() {
        return null;
    }

    public List<?> getNetData() {
        return null;
    }

    public void setOnScrollListener(ScrollListener listener) {
    }

    public int getListConfigType() {
        return ListConfig.getType();
    }

    public void onInitRefreshSuccess() {
    }

    public void onInitRefreshFailed() {
    }

    public void onLoadFinished(boolean success) {
    }

    public void onSwipeRefreshAction() {
    }

    public void onLoadMoreAction() {
    }

    // ------------------------------------------------------------------------
    // NetworkListLoader: 分页的状态, 取自页面与它的列表
    // ------------------------------------------------------------------------

    /**
     * 列表控件, 由列表页给出
     */
    protected abstract ListWidgetContract getHelper();

    public abstract List<?> getData();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestUrl() {
        return url;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * 下一次请求的页码, 由刷新控件设置
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 首次加载时是否显示加载状态
     */
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * 是否滚到底部时自动加载下一页
     */
    public void setAutoLoad(boolean autoLoad) {
        // Passes on to setLoadMoreEnabled, which is empty here, so it has an effect only where a
        // refreshing page overrides it.
        setLoadMoreEnabled(autoLoad);
    }

    public void setMessageResIds(int... messageResIds) {
        this.messageResIds = messageResIds;
    }

    public View getLoadingView() {
        // Throws ClassCastException if the decor layout is not a DecorViewEx.
        return ((DecorViewEx) getDecorLayout()).getLoadingView();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isFirstLoad() {
        return initRefreshing;
    }

    /**
     * 最后一页不足一页时没有更多
     */
    public boolean hasMore() {
        List<?> page = getNetData();
        // With pageSize 20, a latest page of 20 items means there is more and a page of 7 means
        // the end. When no page is available (null), it also reports more.
        return page == null || page.size() >= getPageSize();
    }

    public boolean isEmptyResult() {
        List<?> page = getNetData();
        // A null page counts as empty.
        return page == null || page.isEmpty();
    }

    public int getTotalPages() {
        // currentPage is the next page to request. For example, with start page 0 and currentPage
        // 3, getTotalPages gives 3 and getMaxPage gives 2.
        return getCurrentPage() - getStartPage();
    }

    /**
     * 已加载的最后一页
     */
    public int getMaxPage() {
        return getCurrentPage() - 1;
    }

    public List<?> getLoadedItems() {
        return getData();
    }

    public List<?> getPendingItems() {
        return getNetData();
    }

    public int getTotalCount() {
        // Requires getData to return a non-null list.
        return getData().size();
    }

    public void startRefresh() {
        swipeRefresh();
    }

    public void refresh() {
        onRetry();
    }

    public void cancel() {
        // Reports the load as failed through onLoadFinished(false) but leaves loadingMore and
        // initRefreshing unchanged.
        cancelAllRequests();
        onLoadFinished(false);
    }

    @SuppressWarnings("unchecked")
    public void clearItems() {
        // The helper is given a new empty list and then told its data changed; the raw ArrayList
        // is the reason for the unchecked suppression.
        getHelper().replaceItems(new ArrayList<>());
        getHelper().notifyDataChanged();
    }

    public void clearCache() {
        clearItems();
        // Empties the list, then resets the offset through resetOffset, which is empty here.
        reset();
    }

    public void reset() {
        resetOffset();
    }

    // ------------------------------------------------------------------------
    // 列表控件的监听, 列表页共用
    // ------------------------------------------------------------------------

    public View createHeaderView() {
        return null;
    }

    public View createFooterView() {
        return null;
    }

    public View createEmptyView() {
        return null;
    }

    public void onEmptyClick() {
    }

    public boolean isLongClickEnabled() {
        return false;
    }

    /**
     * false 时空视图由列表显示
     */
    public boolean isEmptyViewEnabled() {
        return false;
    }

    public void onDataSetChanged() {
    }

    public void addScrollListener(ScrollListener listener) {
        setOnScrollListener(listener);
    }

    public View getHeaderView() {
        return null;
    }

    public View getFooterView() {
        return null;
    }

    public View getEmptyView() {
        return null;
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public WidgetAdapter createPlaceholderAdapter() {
        return null;
    }

    public boolean isLoading() {
        // Reflects only isRefreshing, which is false here, so loading more does not count unless
        // overridden.
        return isRefreshing();
    }

    public int getPageIndex() {
        return getOffset();
    }

    public int getSpanCount() {
        // By default there is one column and each item takes one span.
        return 1;
    }

    public int getSpanSize(int position) {
        return 1;
    }

    public void onRefresh() {
    }

    public void onNetworkError() {
    }

    public void onLoadFailed() {
    }

    public void onScrolled(int position) {
    }

    public void onPageChanged(int columnCount) {
    }

    public void onSelected(int position) {
    }
}
