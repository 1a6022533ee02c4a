/*
 * Adds pull-to-refresh to the flat scrolling form, swapping in a content layout that wraps it in a
 * swipe-refresh view. loadItems installs the pull listener and, unless shouldAutoRefresh returns
 * false, starts a first load through the subclass's fetchData. Responses flow through
 * parseResponse, which hands the body text to the subclass's loadPage, into handleResult, which
 * replaces all rows on success or routes failure to handleError.
 */
package lib.ys.form.page;

import android.support.annotation.NonNull;

import lib.network.error.BaseError;
import lib.b.b.HttpResponse;
import lib.ys.AppResources;
import lib.adapter.ItemGroup;
import lib.ys.form.FormItemEx;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;

/**
 * 带下拉刷新的表单 <br></br>
 *
 * @see FormItemEx
 * @see ListResponse
 */
public abstract class RefreshFormPage<T extends FormItemEx<VH>, VH extends ItemGroup> extends ScrollFormPage<T, VH> {
    /**
     * Found in bindViews and used by the pull listener and finishRefresh.
     */
    private BaseSRLayout refreshLayout;

    @NonNull
    @Override
    public int getContentViewId() {
        // This layout must also contain the ids that ScrollFormPage.bindViews looks up, since the
        // base binding runs first.
        return AppResources.layout.sr_scroll_layout;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        refreshLayout = (BaseSRLayout) findView(AppResources.id.sr_scroll_layout);
    }

    @Override
    public void loadItems() {
        super.loadItems();
        // Installed after the base has flushed pending items; a pull calls refreshSilently(2) and
        // then fetchData, while onLoadMore does nothing even though canLoadMore returns true.
        refreshLayout.setSRListener(new SRListener() {
            @Override
            public void onRefresh() {
                refreshSilently(2);
                fetchData();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }
        });
        if (shouldAutoRefresh()) {
            refresh(1);
            fetchData();
        }
    }

    public boolean shouldAutoRefresh() {
        return true;
    }

    @Override
    public void handleResult(int action, Object obj) {
        // A result that is not a ListResponse throws ClassCastException; a null result only stops
        // the refresh and reports no error.
        ListResponse<T> list = (ListResponse<T>) obj;
        if (list != null && list.isSuccess() && list.getItems() != null) {
            setItems(list.getItems());
            stopRefresh();
            setViewState(0);
        } else {
            stopRefresh();
            if (list != null) {
                // A failed response becomes a BaseError carrying the server message and takes the
                // same path as network errors.
                handleError(action, new BaseError(list.getMessage()));
            }
        }
    }

    @Override
    public void handleError(int action, BaseError error) {
        super.handleError(action, error);
        // The error state is shown only when there are no rows, so a failed refresh keeps the
        // previous list visible.
        if (isItemListEmpty()) {
            setViewState(2);
        }
    }

    @Override
    public boolean onRetryClick() {
        // The base gets the first chance; if it does not handle the retry, a full reload starts.
        // The click is always reported as handled.
        if (!super.onRetryClick()) {
            refresh(1);
            fetchData();
        }
        return true;
    }

    /**
     * load data
     */
    public abstract void fetchData();

    @Override
    public Object parseResponse(int action, HttpResponse resp) throws Exception {
        // The body text goes to loadPage, and any parse exception propagates to the caller.
        String cnt = resp.getContent();
        return loadPage(action, cnt);
    }

    /**
     * @return 解析FORM数据
     */
    public abstract ListResponse<T> loadPage(int action, String content) throws Exception;

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }
}
