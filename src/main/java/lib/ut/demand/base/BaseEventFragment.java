/*
 * Gives a view-pager page the same EventBus wiring: registration in registerEvents, unregistration
 * after the superclass onDestroy has run, two postEvent forms, and an empty onEvent that
 * subclasses override to react to events.
 */
package lib.ut.demand.base;

import lib.ut.event.EventBus;
import lib.ys.fragment.ViewPagerPage;

public abstract class BaseEventFragment extends ViewPagerPage implements EventBus.EventListener {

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
