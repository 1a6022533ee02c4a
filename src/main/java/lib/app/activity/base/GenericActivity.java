/*
 * Base for paged list screens with a back button, layered on PagedListPage. Its nav-bar helpers
 * find title text views or attach click actions by string resource id through UiUtils. It also
 * wires the screen to the shared EventBus: the screen is registered from onCreate until onDestroy,
 * and onEvent ignores posted events until a subclass overrides it.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.activity.list.PagedListPage;

/**
 * 可返回列表页面
 *
 * @param <T>
 */
public abstract class GenericActivity<T> extends PagedListPage<T> implements
        EventBus.EventListener {

    // ------------------------------------------------------------------------
    // Inject Views section
    // ------------------------------------------------------------------------
    protected void injectViews() {
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        // Returns the title view that UiUtils ties to the given string resource id on the nav bar.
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
        // Registration only happens once super.onCreate has returned.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Undoes the onCreate registration, so posted events stop reaching this screen once it is
        // destroyed.
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventId, Object data) {

        EventBus.getInstance().post(eventId, data);
    }

    protected void sendEvent(int eventId) {

        EventBus.getInstance().post(eventId);
    }

    /**
     * Each posted event the bus delivers to this screen arrives here; the default body drops it.
     */
    @Override
    public void onEvent(int eventId, Object data) {

    }
}
