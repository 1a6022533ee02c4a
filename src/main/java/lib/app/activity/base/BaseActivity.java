/*
 * Base for title-bar screens that adds a dark back button, title lookups and click actions keyed
 * by string resource id, and a link to the shared EventBus. onCreate registers the screen as a
 * listener after the superclass has run, and onDestroy unregisters it. Between those two calls,
 * events posted through postEvent or sendEvent can reach the screen. onEvent ignores them until a
 * subclass overrides it.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.activity.TitleBarActivity;

public abstract class BaseActivity extends TitleBarActivity implements
        EventBus.EventListener {

    protected void injectViews() {
        // Every nav-bar helper works on getNavBar() through UiUtils, so it can only be called once
        // the bar exists.
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return UiUtils.getTitleViewById(getNavBar(), id);
    }

    protected void setClickListener(@StringRes int id, View.OnClickListener listener) {
        UiUtils.setTitleAction(getNavBar(), id, listener);
    }

    /**
     * Pages declare whether a swipe may close them; this base offers no swipe gesture.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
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
        // Pairs with the register call in onCreate; without it, the destroyed screen would stay
        // registered with the bus.
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventId, Object data) {

        EventBus.getInstance().post(eventId, data);
    }

    protected void sendEvent(int eventId) {

        EventBus.getInstance().post(eventId);
    }

    @Override
    public void onEvent(int eventId, Object data) {

    }

}
