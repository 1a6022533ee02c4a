package lib.ys.base;

import lib.b.b.HttpResponse;
import lib.network.request.ApiRequest;
import lib.ys.config.ListConfig;

/**
 * 列表页的基类: 页面状态的回调, 响应交给 {@link #onNetworkResponse(int, ApiRequest)}
 */
public abstract class BasePage extends BaseActivity {

    /**
     * 列表请求的标记
     */
    protected String requestTag = getClass().getName();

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
            onRetry();
        }
        return true;
    }
}
