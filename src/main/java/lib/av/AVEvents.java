package lib.av;

import java.util.ArrayList;
import java.util.List;

/**
 * Call events, handed to every registered listener in the order they registered: 0 the caller's
 * room is open, 1 hang up or refuse, 2 the other side cancelled, 3 and 4 a stream (the param) came
 * or went, 5 answer (param true: as voice only), 6 zoom out, 7 the other side dropped the video.
 */
public class AVEvents {

    public interface EventListener {
        void handleEvent(int event, Object param);
    }

    private static final AVEvents instance = new AVEvents();

    private final List<EventListener> listeners = new ArrayList<>();

    public static AVEvents getInstance() {
        return instance;
    }

    public void register(EventListener l) {
        // A listener registers once; registering again keeps its first place in the order.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void unregister(EventListener l) {
        listeners.remove(l);
    }

    public void send(int event) {
        send(event, null);
    }

    /**
     * ArrayList is not synchronized, so register, unregister and send belong on one thread. A
     * listener registered during a send misses the current event.
     */
    public void send(int event, Object param) {
        // A copy, since a listener may unregister while the event goes round.
        for (EventListener l : new ArrayList<>(listeners)) {
            // A listener that throws stops the event reaching the ones after it.
            l.handleEvent(event, param);
        }
    }
}
