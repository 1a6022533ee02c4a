/*
 * Plain fragment base wired to the shared EventBus, registering in registerEvents and
 * unregistering after the superclass onDestroy. findTextView returns the title-bar text view that
 * UiUtils finds for a string resource, and onEvent does nothing until a subclass overrides it.
 */
package lib.ut.demand.base;

import android.support.annotation.StringRes;
import android.widget.TextView;

import lib.ut.event.EventBus;
import lib.ut.util.UiUtils;

public abstract class BaseFragment extends lib.ys.fragment.BaseFragment implements EventBus.EventListener {

    protected TextView findTextView(@StringRes int resId) {
        return UiUtils.getTitleViewById(getTitleBar(), resId);
    }

    @Override
    protected void registerEvents() {
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    protected void postEvent(int eventType, Object eventData) {
        EventBus.getInstance().post(eventType, eventData);
    }

    protected void postEvent(int eventType) {
        EventBus.getInstance().post(eventType);
    }

    @Override
    public void onEvent(int eventType, Object eventData) {

    }
}
