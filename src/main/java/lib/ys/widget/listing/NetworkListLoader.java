/*
 * Declares a paging loader for list data fetched over the network. Callers configure the URL, page
 * size, request type and messages, then drive loading through startRefresh, loadFirstPage,
 * loadNextPage, refresh and cancel. Response text is turned into a ListResponse by parseResponse,
 * which may throw JSONException. The loader reports page counters, loading flags, and its loaded
 * and pending item lists.
 */
package lib.ys.widget.listing;

import android.support.annotation.StringRes;
import android.view.View;

import java.util.List;

import org.json.JSONException;

import lib.ys.network.resp.ListResponse;

public interface NetworkListLoader<T> {

    /**
     * 设置 URL
     */
    void setUrl(String url);

    /**
     * 设置分页大小
     */
    void setPageSize(int pageSize);

    /**
     * 获取 loading 布局
     */
    View getLoadingView();

    void setLoadingEnabled(boolean loadingEnabled);

    /**
     * 设置是否启用刷新
     */
    void setRefreshEnabled(boolean refreshEnabled);

    void setAutoLoad(boolean autoLoad);

    /**
     * Takes any number of string resource ids, each marked as such by the StringRes annotation.
     */
    void setMessageResIds(@StringRes int... messageResIds);

    /**
     * The value is read back through getRequestType.
     */
    void setRequestType(int requestType);

    /**
     * Sets the page that getCurrentPage reports; getStartPage gives the first page number.
     */
    void setCurrentPage(int currentPage);

    /**
     * 获取起始页码
     */
    int getStartPage();

    /**
     * 是否正在刷新
     */
    boolean isRefreshing();

    /**
     * 是否正在加载更多
     */
    boolean isLoadingMore();

    int getMaxPage();

    /**
     * 是否有更多数据
     */
    boolean hasMore();

    /**
     * 获取当前页码
     */
    int getCurrentPage();

    /**
     * 获取请求 URL
     */
    String getRequestUrl();

    /**
     * 获取总页数
     */
    int getTotalPages();

    int getRequestType();

    /**
     * 解析网络返回的文本
     */
    ListResponse<T> parseResponse(int id, String text) throws JSONException;

    /**
     * 开始刷新
     */
    void startRefresh();

    /**
     * 加载第一页数据
     */
    void loadFirstPage();

    /**
     * 加载下一页数据
     */
    void loadNextPage();

    /**
     * 刷新数据
     */
    void refresh();

    /**
     * 取消当前加载任务
     */
    void cancel();

    /**
     * 获取已加载的数据列表
     */
    List<T> getLoadedItems();

    /**
     * 获取待显示的数据列表
     */
    List<T> getPendingItems();

    /**
     * 清空已加载的数据
     */
    void clearItems();

    /**
     * 清除所有缓存数据
     */
    void clearCache();

    /**
     * 是否为首次加载
     */
    boolean isFirstLoad();

    /**
     * 是否当前加载的数据为空
     */
    boolean isEmptyResult();

    /**
     * 获取数据总数
     */
    int getTotalCount();

    /**
     * 重置到初始状态
     */
    void reset();

    void onDataLoaded();

    /**
     * Reads the size set by setPageSize.
     */
    int getPageSize();
}
