/*
 * Keeps callbacks without duplicates and passes each event, a type and an optional object, to each
 * callback in registration order through the abstract per-callback dispatch.
 */
package lib.ys.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands events to the registered callbacks; a subclass says how one callback takes an event.
 */
public abstract class BaseDispatcher<C> {

    /**
     * A copy-on-write list lets callbacks register or unregister during a dispatch: the loop walks
     * a snapshot, so changes apply from the next event.
     */
    private final List<C> callbacks = new CopyOnWriteArrayList<>();

    public void register(C callback) {
        // contains compares with equals, so an equal callback is kept only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void addCallback(C callback) {
        register(callback);
    }

    public void unregister(C callback) {
        callbacks.remove(callback);
    }

    public void dispatch(int type, Object object) {
        for (C c : callbacks) {
            dispatch(c, type, object);
        }
    }

    public void dispatch(int type) {
        dispatch(type, null);
    }

    public void dispatchMessage(int type, Object object) {
        dispatch(type, object);
    }

    public void notifyEvent(int type) {
        dispatch(type, null);
    }

    protected abstract void dispatch(C callback, int type, Object object);
}
