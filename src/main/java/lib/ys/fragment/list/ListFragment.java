package lib.ys.fragment.list;

import org.json.JSONException;

import lib.b.b.HttpResponse;
import lib.network.error.BaseError;
import lib.ys.AppResources;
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

    private RefreshWidget<T> refresher = new RefreshWidget<>(this, getHelper());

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
        refresher.findViews(getDecorLayout(), AppResources.id.sr_list_layout);
    }

    @Override
    public void setViews() {
        super.setViews();
        refresher.setViews();
    }

    @Override
    public void onViewReady() {
        if (enableInitRefresh()) {
            refresher.swipeRefresh();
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
        loadData();
    }

    @Override
    public void loadNextPage() {
        loadData();
    }

    /**
     * 发出当前页的请求
     */
    public void loadData() {
        requestData();
    }

    public void requestData() {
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
        refresher.onNetworkSuccess((ListResponse<T>) result);
    }

    @Override
    public void handleError(int id, BaseError error) {
        super.handleError(id, error);
        refresher.onLoadFinished(false);
    }
}
