/*
 * Base for refreshable list screens that show an icon-and-tip footer when the list is empty, and
 * that expose the list page's hooks under the names the screens override. A reload runs onReload,
 * then loadData, then requestData, and no request is sent until a screen overrides one of these.
 * parseNetworkResponse hands the text to parseListResponse. createListAdapter and getListAdapter
 * forward to the inherited createAdapter and getAdapter. The screen is registered with the
 * EventBus from onCreate until onDestroy.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.list.RefreshListPage;
import lib.ys.network.resp.ListResponse;

/**
 * 有空状态的列表页面
 *
 * @param <T>
 */
public abstract class EmptyStateActivity<T> extends RefreshListPage<T> implements EventBus.EventListener {

    @DrawableRes
    protected abstract int getEmptyIconRes();

    @StringRes
    protected abstract int getEmptyTipRes();

    @Override
    public final View createEmptyView() {
        // Final, so a subclass's empty state can only come from getEmptyIconRes and
        // getEmptyTipRes, never from a custom view.
        return UiUtils.createEmptyFooter(getEmptyIconRes(), getEmptyTipRes());
    }

    // ------------------------------------------------------------------------
    // The list page's hooks under the names the screens override
    // ------------------------------------------------------------------------

    /**
     * Sends the request for the page {@link #getOffset()}, {@link #getLimit()} items long.
     */
    @Override
    public void onReload() {
        // The call goes through loadData so a screen can override either level. A loadData
        // override with an empty body stops reloads from reaching requestData at all.
        loadData();
    }

    public void loadData() {
        requestData();
    }

    public void requestData() {
    }

    public int getLimit() {
        return getPageSize();
    }

    @Override
    public ListResponse<T> parseNetworkResponse(int id, String text) throws JSONException {
        // Any JSONException thrown by parseListResponse reaches the caller unchanged.
        return parseListResponse(id, text);
    }

    /**
     * Null, so the page's load fails, until a screen parses its list.
     */
    public ListResponse<T> parseListResponse(int id, String text) throws JSONException {
        return null;
    }

    public WidgetAdapter<T> createListAdapter() {
        // createListAdapter and createAdapter must not both delegate to each other in a subclass,
        // or the calls recurse without end; a subclass that routes createAdapter here must
        // override createListAdapter to build the adapter itself.
        return createAdapter();
    }

    public WidgetAdapter<T> getListAdapter() {
        return getAdapter();
    }

    // ------------------------------------------------------------------------
    // Inject Views section
    // ------------------------------------------------------------------------
    protected void injectViews() {
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return UiUtils.getTitleViewById(getNavBar(), id);
    }

    protected void setClickListener(@StringRes int id, View.OnClickListener listener) {
        UiUtils.setTitleAction(getNavBar(), id, listener);
    }


    // ------------------------------------------------------------------------
    // EventBus section
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Mirrors the registration made in onCreate, so the screen is on the bus only while it is
        // alive.
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventId, Object data) {

        EventBus.getInstance().post(eventId, data);
    }

    protected void sendEvent(int eventId) {

        EventBus.getInstance().post(eventId);
    }

    /**
     * Empty by default; each registered screen receives posted events here and overrides this to
     * react to the ids it cares about.
     */
    @Override
    public void onEvent(int eventId, Object data) {

    }


}
