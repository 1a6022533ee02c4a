/*
 * Ties a paged data fragment to the shared EventBus. It registers in registerEvents, unregisters
 * after super.onDestroy, and forwards posted events with or without data. onEvent ignores
 * everything until a subclass overrides it.
 */
package lib.ut.demand.base;

import lib.ut.event.EventBus;
import lib.ys.fragment.list.DataFragment;

public abstract class BaseDataFragment<T> extends DataFragment<T> implements EventBus.EventListener {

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
