package lib.ys.widget.listing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import org.json.JSONException;

import java.util.List;

import lib.network.request.ApiRequest;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;
import lib.ys.widget.listing.base.ListWidgetContract;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * Pull-to-refresh and paging for a list widget: a refresh asks the loader for the first page and
 * replaces the list's items with it; scrolling to the end asks for the next page and adds it. A
 * page shorter than the loader's page size is the last one. The loader keeps the page to ask for.
 */
public class RefreshWidget<T> {
    private final NetworkListLoader loader;
    private final ListWidgetContract<T> list;
    private BaseSRLayout refreshLayout;
    private ScrollListener scrollListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean loadingMore;
    private boolean hasMore = true;
    private String lastItemId;
    private List<T> netData;

    public RefreshWidget(NetworkListLoader loader, ListWidgetContract<T> list) {
        this.loader = loader;
        this.list = list;
        // Paging starts from the loader's start page.
        loader.setCurrentPage(loader.getStartPage());
    }

    public void findViews(View parent, int refreshLayoutId) {
        refreshLayout = (BaseSRLayout) parent.findViewById(refreshLayoutId);
    }

    /**
     * Binds the pull to a refresh and the end of the list inside the refresh layout to loadMore.
     */
    public void setViews() {
        refreshLayout.setSRListener(new SRListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public boolean canRefresh() {
                return isRefreshEnabled();
            }

            @Override
            public boolean canLoadMore() {
                return loadMoreEnabled && hasMore;
            }
        });
        // Only direct children of the refresh layout get scroll handling. setOnScrollListener
        // replaces any listener an AbsListView had; the RecyclerView listener is added alongside
        // others.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View child = refreshLayout.getChildAt(i);
            if (child instanceof AbsListView) {
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        // Fires whenever the last row is on screen. loadMore's own checks keep
                        // this to one request at a time.
                        if (total > 0 && first + visible >= total) loadMore();
                        if (scrollListener != null) scrollListener.onScroll(view, first, visible, total);
                    }
                });
            } else if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        // Any scroll event that leaves the RecyclerView unable to scroll further
                        // down asks for more.
                        if (!rv.canScrollVertically(1)) loadMore();
                    }
                });
            }
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isRefreshing() {
        return refreshLayout != null && refreshLayout.isRefreshing();
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public boolean isRefreshEnabled() {
        return refreshLayout != null && refreshLayout.isEnabled();
    }

    /**
     * Shows the refresh spinner and refreshes.
     */
    public void swipeRefresh() {
        // setRefreshing(true) does not fire the refresh listener, so refresh is called directly.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    public void onRetry() {
        refresh();
    }

    private void refresh() {
        // A refresh restarts at the first page with no cursor. It also overrides a pending load
        // more, so the reply replaces the items.
        resetOffset();
        loading = true;
        loadingMore = false;
        loader.loadFirstPage();
    }

    /**
     * Asks for the next page unless a page is loading, paging is off or the last page came.
     */
    public void loadMore() {
        if (loading || !loadMoreEnabled || !hasMore) return;
        loading = true;
        // Decides on the reply whether the page is added or replaces the items.
        loadingMore = true;
        list.showFooter();
        loader.loadNextPage();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void resetLoadMore() {
        hasMore = true;
    }

    /**
     * The page the next request asks for.
     */
    public int getOffset() {
        return loader.getCurrentPage();
    }

    public void resetOffset() {
        loader.setCurrentPage(loader.getStartPage());
        lastItemId = null;
        hasMore = true;
    }

    /**
     * The cursor of the last page, for lists that page by item id.
     */
    public String getLastItemId() {
        return lastItemId;
    }

    /**
     * True while a page is loading, so no second request goes out.
     */
    public boolean shouldIntercept() {
        return loading;
    }

    public List<T> getNetData() {
        return netData;
    }

    /**
     * Parses a page's reply through the loader.
     */
    public Object onNetworkResponse(int loadEvent, ApiRequest request, Object tag) throws JSONException {
        return loader.parseResponse(loadEvent, request.getContent());
    }

    public void onNetworkSuccess(ListResponse<T> response) {
        // A null reply counts as a failure.
        boolean success = response != null && response.isSuccess();
        if (success) {
            netData = response.getItems();
            if (loadingMore) list.addItems(netData);
            else list.replaceItems(netData);
            // The page advances only on success, so a failed page is asked for again.
            loader.setCurrentPage(getOffset() + 1);
            lastItemId = response.getCursor();
            // A full page means more may follow. With a page size of 20, 20 items keep paging,
            // while 12 items or null end it.
            hasMore = netData != null && netData.size() >= loader.getPageSize();
            list.notifyDataChanged();
            list.updateEmptyView();
            loader.onDataLoaded();
        }
        // Runs on failure too, so loading is cleared and another request can go out.
        onLoadFinished(success);
    }

    public void onLoadFinished(boolean success) {
        loading = false;
        loadingMore = false;
        hideProgress();
    }

    /**
     * The page's state layer shows the first load and how it ended, so the pull spinner and the
     * footer are put away; an empty first page shows the list's empty view.
     */
    public void onLoadingState() {
        hideProgress();
    }

    public void onSuccessState() {
        hideProgress();
    }

    public void onErrorState() {
        hideProgress();
    }

    public void onEmptyState() {
        hideProgress();
        // The list decides whether its empty view shows.
        list.updateEmptyView();
    }

    private void hideProgress() {
        if (refreshLayout != null) refreshLayout.finishRefresh();
        list.hideFooter();
    }
}
