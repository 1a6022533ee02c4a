package lib.ys.base;

import android.os.Bundle;
import android.view.View;

import org.json.JSONException;

import java.util.List;

import lib.b.b.HttpResponse;
import lib.network.error.BaseError;
import lib.network.request.ApiRequest;
import lib.ys.config.ListConfig;
import lib.ys.network.resp.ListResponse;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * 列表页的基类. 页面建好后, 若 {@link #enableInitRefresh()}, 开始首次加载:
 * 加载方式为1时显示加载状态并 {@link #onRetry()}, 否则 {@link #swipeRefresh()};
 * 首次加载的结果回调 onInitRefreshSuccess / onInitRefreshFailed 与对应的页面状态.
 * 分页加载 (NetworkListLoader) 的 loadFirstPage, loadNextPage 都交给 {@link #onReload()},
 * 页的解析交给 {@link #parseNetworkResponse(int, String)}.
 * 其余刷新的方法由下拉刷新的列表页实现.
 */
public abstract class BasePage extends BaseActivity {

    /**
     * 列表请求的标记
     */
    protected String requestTag = getClass().getName();

    private boolean initRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableInitRefresh()) {
            initRefreshing = true;
            if (getInitLoadWay() == 1) {
                onLoadingState();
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
        return onNetworkResponse(id, (ApiRequest) response);
    }

    public Object onNetworkResponse(int id, ApiRequest request) throws Exception {
        return null;
    }

    @Override
    public void onSuccess(int id, Object result) {
        super.onSuccess(id, result);
        endInitRefresh(!(result instanceof ListResponse) || ((ListResponse<?>) result).isSuccess());
    }

    @Override
    public void onError(int id, BaseError error) {
        super.onError(id, error);
        endInitRefresh(false);
    }

    private void endInitRefresh(boolean success) {
        if (!initRefreshing) {
            return;
        }
        initRefreshing = false;
        if (success) {
            onInitRefreshSuccess();
            onSuccessState();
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
        onReload();
    }

    public void loadNextPage() {
        onReload();
    }

    public ListResponse<?> parseNetworkResponse(int id, String text) throws JSONException {
        return null;
    }

    public ListResponse<?> parseResponse(int id, String text) throws JSONException {
        return parseNetworkResponse(id, text);
    }

    public int getStartPage() {
        return getInitOffset();
    }

    public int getInitOffset() {
        return 0;
    }

    public int getOffset() {
        return getInitOffset();
    }

    public int getPageSize() {
        return 20;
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
}
