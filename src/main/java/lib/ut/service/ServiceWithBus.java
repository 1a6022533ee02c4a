/*
 * Service base that registers with the shared EventBus on create and unregisters on destroy, so
 * the empty, overridable onEvent receives events only while the service lives; subclasses post
 * through postEvent or postEventId.
 */
package lib.ut.service;

import lib.ut.event.EventBus;
import lib.ys.service.ServiceBase;

public abstract class ServiceWithBus extends ServiceBase implements EventBus.EventListener {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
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
