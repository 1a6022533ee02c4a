/*
 * Base for expandable list screens with a back button, layered on ExpandableListPage. The page's
 * createExpandableAdapter hook is routed to the inherited createAdapter and cast, so screens
 * supply their adapter under that one name. Nav-bar helpers look up title views and attach click
 * actions by string resource id. The screen is registered with the EventBus from onCreate until
 * onDestroy.
 */
package lib.app.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;
import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.list.ExpandableListPage;

/**
 * 可返回列表页面
 *
 * @param <T>
 */
public abstract class GenericListActivity<T> extends ExpandableListPage<T> implements
        EventBus.EventListener {

    /**
     * The screens name their adapter factory createAdapter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ExpandableAdapter<T, ? extends ItemGroup> createExpandableAdapter() {
        // The cast is unchecked. If createAdapter returns something that is not an
        // ExpandableAdapter, it fails here with a ClassCastException. If the type arguments are
        // wrong, the failure comes later, where the items are used.
        return (ExpandableAdapter<T, ? extends ItemGroup>) createAdapter();
    }

    // ------------------------------------------------------------------------
    // Inject Views section
    // ------------------------------------------------------------------------
    protected void injectViews() {
        UiUtils.setDarkBackButton(getNavBar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        // Lookup is by string resource id, through UiUtils on the nav bar.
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
        // The screen joins the bus only after the superclass's onCreate has finished.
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

    /**
     * Empty by default; subclasses override this to handle event ids posted through postEvent or
     * sendEvent.
     */
    @Override
    public void onEvent(int eventId, Object data) {

    }
}
