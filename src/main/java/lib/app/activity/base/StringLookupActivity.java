/*
 * Base for view-pager screens with a back button. Nav-bar title views can be looked up both by
 * string resource id and by their text, and click actions can be attached by id. Bus events arrive
 * in onEvent, which forwards each one to onNotify, the method subclasses override. The screen is
 * registered with the EventBus from onCreate until onDestroy, and postEvent and sendEvent post
 * through the same shared instance.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.base.BaseViewPagerActivity;

public abstract class StringLookupActivity extends BaseViewPagerActivity implements
        EventBus.EventListener {

    // ------------------------------------------------------------------------
    // Inject Views section
    // ------------------------------------------------------------------------
    protected void injectViews() {
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return UiUtils.getTitleViewById(getNavBar(), id);
    }

    protected TextView findTextViewByName(String text) {
        // Same nav bar as findTextView, but the title view is found by its text through UiUtils.
        return UiUtils.getTitleViewByText(getNavBar(), text);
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
        // The screen is registered once the superclass has finished its own onCreate.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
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
        // A subclass that overrides onEvent without calling super skips this forward, and its
        // onNotify override no longer runs.
        onNotify(eventId, data);
    }

    /**
     * Empty by default; this is the hook screens override to react to bus events.
     */
    public void onNotify(int eventId, Object data) {
    }
}
