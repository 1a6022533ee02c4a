package lib.ut.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide bus: each posted event id, with its optional data, reaches every registered
 * listener in the order of registration, on the main thread.
 */
public class EventBus {

    public interface EventListener {
        void onEvent(int id, Object data);
    }

    private static EventBus instance;

    private final List<EventListener> listeners = new ArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Null and already registered listeners are ignored, so each listener hears an event once.
     */
    public synchronized void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(int id) {
        post(id, null);
    }

    /**
     * Delivery is synchronous: on the main thread this returns after every listener ran; from
     * another thread it returns at once, before any listener ran.
     */
    public void post(final int id, final Object data) {
        // the listeners are screens: an event posted off the main thread is delivered on it
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Now on the main thread, so this call delivers directly.
                    post(id, data);
                }
            });
            return;
        }
        List<EventListener> copy;
        synchronized (this) {
            // a listener may register or unregister while the event is delivered
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            listener.onEvent(id, data);
        }
    }
}
