/*
 * Base for web-view screens. setupWebView runs initHeader and then loadContent, two hooks that do
 * nothing until a subclass overrides them, so a header is filled in before any content loads. The
 * class also adds a dark back button, lookup of nav-bar title views by their text, a title bar
 * mode of 0, and EventBus registration from onCreate until onDestroy.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.base.BaseWebViewActivity;

public abstract class SimpleActivity extends BaseWebViewActivity implements
        EventBus.EventListener {

    // ------------------------------------------------------------------------
    // Inject Views section
    // ------------------------------------------------------------------------
    protected void injectViews() {
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextViewByName(String text) {
        // Finds the title view by its text rather than by a string resource id as the other bases
        // do.
        return UiUtils.getTitleViewByText(getNavBar(), text);
    }

    @Override
    protected void setupWebView() {
        // Order matters: loadContent comes after initHeader in the same call, so content never
        // starts loading before the header hook has run.
        initHeader();
        loadContent();
    }

    protected void initHeader() {
    }

    /**
     * Loads the page once the web view is set up; pages that fetch their URL first load it later.
     */
    protected void loadContent() {
    }

    protected int getTitleBarMode() {
        // Every subclass gets 0 unless it overrides this.
        return 0;
    }


    // ------------------------------------------------------------------------
    // EventBus section
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen is registered with the shared bus once super.onCreate has returned.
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

    }
}
