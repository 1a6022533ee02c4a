/*
 * Turns the list page into a paged, pull-to-refresh list driven by a RefreshWidget that wraps the
 * DataFragment's ListWidget. Loading starts in onViewReady; loadFirstPage and loadNextPage set the
 * loading-more flag and call loadData, which a subclass fills in through requestData. Responses,
 * successes and errors all go to the refresher, so handleResult is not reached for list requests.
 * The url, page size, request type and current page are plain stored state for the
 * NetworkListLoader interface.
 */
package lib.ys.fragment.list;

import android.view.View;

import org.json.JSONException;

import java.util.List;

import lib.b.b.HttpResponse;
import lib.network.error.BaseError;
import lib.ys.AppResources;
import lib.ys.decor.DecorViewEx;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.listing.NetworkListLoader;
import lib.ys.widget.listing.RefreshWidget;

/**
 * 下拉刷新、分页加载的列表Fragment. 视图建好后若 {@link #enableInitRefresh()} 即开始加载;
 * 每页的请求由 {@link #loadData()} 发出 (页码 {@link #getOffset()}, 页大小 {@link #getLimit()}),
 * 回复交给 {@link #parseList(int, String)} 解析
 *
 * @param <T> 列表项对应的对象类型
 */
public abstract class ListFragment<T> extends DataFragment<T> implements NetworkListLoader<T> {

    /**
     * Field initialisers run after DataFragment's, so getHelper already returns the list widget
     * here.
     */
    private RefreshWidget<T> refresher = new RefreshWidget<>(this, getHelper());
    private String url;
    private int pageSize = 20;
    private int requestType;
    /**
     * Changed only through setCurrentPage; isFirstLoad, getTotalPages and getMaxPage are derived
     * from it.
     */
    private int currentPage;
    /**
     * True from loadNextPage until the next success or error.
     */
    private boolean loadingMore;
    private boolean loadingEnabled = true;
    private int[] messageResIds;

    @Override
    public int getContentViewId() {
        return AppResources.layout.sr_list_layout;
    }

    @Override
    public int getListViewId() {
        return AppResources.id.sr_list_view;
    }

    @Override
    public void findViews() {
        super.findViews();
        // super runs first so the list is found before the refresh container, which is looked up
        // by its id in the decor.
        refresher.findViews(getDecorLayout(), AppResources.id.sr_list_layout);
    }

    @Override
    public void setViews() {
        super.setViews();
        refresher.setViews();
    }

    /**
     * 首次加载显示下拉刷新的进度, {@link #setLoadingEnabled(boolean)} 为false时不显示
     */
    @Override
    public void onViewReady() {
        // With loadingEnabled the first load goes through swipeRefresh; otherwise through onRetry,
        // the same path as refresh().
        if (enableInitRefresh()) {
            if (loadingEnabled) {
                refresher.swipeRefresh();
            } else {
                refresher.onRetry();
            }
        }
    }

    protected boolean enableInitRefresh() {
        return true;
    }

    public int getInitOffset() {
        return 0;
    }

    @Override
    public int getStartPage() {
        return getInitOffset();
    }

    public int getOffset() {
        return refresher.getOffset();
    }

    public int getPage() {
        return getOffset();
    }

    @Override
    public int getPageIndex() {
        return getOffset();
    }

    public int getLimit() {
        return getPageSize();
    }

    @Override
    public void loadFirstPage() {
        loadingMore = false;
        loadData();
    }

    @Override
    public void loadNextPage() {
        loadingMore = true;
        loadData();
    }

    /**
     * 发出当前页的请求
     */
    public void loadData() {
        // requestData is empty here, so no request goes out unless a subclass overrides it.
        requestData();
    }

    public void requestData() {
    }

    @Override
    public void onLoadMore() {
        refresher.loadMore();
    }

    @Override
    public ListResponse<T> parseResponse(int id, String text) throws JSONException {
        return parseList(id, text);
    }

    public ListResponse<T> parseList(int id, String text) throws JSONException {
        return null;
    }

    @Override
    public boolean isRefreshing() {
        return refresher.isRefreshing();
    }

    @Override
    public boolean isLoading() {
        return refresher.shouldIntercept();
    }

    @Override
    public Object onNetworkResponse(int id, HttpResponse response) throws Exception {
        return refresher.onNetworkResponse(id, response, getClass().getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNetworkSuccess(int id, Object result) {
        // No super call, so the base handleResult chain is skipped; the cast needs the response
        // step to have produced a ListResponse, or it throws ClassCastException.
        loadingMore = false;
        refresher.onNetworkSuccess((ListResponse<T>) result);
    }

    /**
     * 有 {@link #setMessageResIds(int...)} 时提示这些文字
     */
    @Override
    public void handleError(int id, BaseError error) {
        // Order: the flag is cleared, the base handling stops any indicator and toasts the error
        // message, the refresher is told the load failed, then the extra messages follow, so two
        // toasts can appear for one error.
        loadingMore = false;
        super.handleError(id, error);
        refresher.onLoadFinished(false);
        if (messageResIds != null) {
            showToast(messageResIds);
        }
    }

    // ------------------------------------------------------------------------
    // NetworkListLoader: 分页的状态, 同BasePage
    // ------------------------------------------------------------------------

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getRequestUrl() {
        return url;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public int getRequestType() {
        return requestType;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refresher.setRefreshEnabled(enabled);
    }

    @Override
    public void setAutoLoad(boolean autoLoad) {
        refresher.setLoadMoreEnabled(autoLoad);
    }

    @Override
    public void setMessageResIds(int... messageResIds) {
        this.messageResIds = messageResIds;
    }

    @Override
    public View getLoadingView() {
        // The cast holds because BaseFragment builds a DecorViewEx.
        return ((DecorViewEx) getDecorLayout()).getLoadingView();
    }

    @Override
    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 第一页还未加载完
     */
    @Override
    public boolean isFirstLoad() {
        // Example: start page 0 with current page still 0 gives true; after setCurrentPage(1) it
        // gives false.
        return getCurrentPage() == getStartPage();
    }

    @Override
    public boolean hasMore() {
        List<T> page = refresher.getNetData();
        // No page yet counts as more; otherwise a full page does. Example: page size 20 and 20
        // rows give true, 7 rows give false.
        return page == null || page.size() >= getPageSize();
    }

    @Override
    public boolean isEmptyResult() {
        List<T> page = refresher.getNetData();
        return page == null || page.isEmpty();
    }

    @Override
    public int getTotalPages() {
        // Example: start page 1 and current page 3 give 2.
        return getCurrentPage() - getStartPage();
    }

    @Override
    public int getMaxPage() {
        // Example: current page 3 gives 2, whatever the start page.
        return getCurrentPage() - 1;
    }

    @Override
    public List<T> getLoadedItems() {
        return getItems();
    }

    @Override
    public List<T> getPendingItems() {
        return refresher.getNetData();
    }

    @Override
    public int getTotalCount() {
        return getItemCount();
    }

    @Override
    public void startRefresh() {
        refresher.swipeRefresh();
    }

    @Override
    public void refresh() {
        // Unlike DataFragment.refresh, which only redraws, this asks the refresher to load again.
        refresher.onRetry();
    }

    @Override
    public void cancel() {
        // Requests are dropped first, then the refresher is told the load ended without success.
        cancelAllRequests();
        refresher.onLoadFinished(false);
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // Notifying here means reload and clearCache also redraw the list.
        notifyDataChanged();
    }

    @Override
    public void clearCache() {
        clearItems();
        reset();
    }

    @Override
    public void reset() {
        refresher.resetOffset();
    }
}
