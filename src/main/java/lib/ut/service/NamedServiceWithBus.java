/*
 * Intent-service base that posts events to the shared EventBus; onEvent is empty for subclasses to
 * override, and this class does not register itself with the bus.
 */
package lib.ut.service;

import lib.ut.event.EventBus;
import lib.ys.service.NetworkIntentService;

public abstract class NamedServiceWithBus extends NetworkIntentService implements EventBus.EventListener {

    public NamedServiceWithBus(String name) {
        super(name);
    }

    protected void postEvent(int eventId, Object data) {
        EventBus.getInstance().post(eventId, data);
    }

    protected void postEventId(int what) {
        EventBus.getInstance().post(what);
    }

    @Override
    public void onEvent(int what, Object data) {
    }
}
