/*
 * Registers three listeners on the EventBus singleton, one of which unregisters itself while its
 * first event is delivered. Events are then posted while listeners are removed one by one. The
 * recorded strings show who received each event, including that a self-removal mid-delivery still
 * lets the next registered listener get that same event.
 */
package lib.ut.event;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EventBusTest {

    private static class Recorder implements EventBus.EventListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent(int id, Object data) {
            // Joins the id and data, so a post without data records as "4:null".
            events.add(id + ":" + data);
        }
    }

    @Test
    public void deliversToRegisteredListenersUntilUnregistered() {
        EventBus bus = EventBus.getInstance();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // a listener that leaves while an event is delivered
        EventBus.EventListener leaving = new EventBus.EventListener() {
            @Override
            public void onEvent(int id, Object data) {
                EventBus.getInstance().unregister(this);
            }
        };
        bus.register(first);
        bus.register(leaving);
        bus.register(second);

        bus.post(12, "apk");
        bus.unregister(first);
        bus.post(4);
        bus.unregister(second);
        bus.post(5);

        assertEquals("[12:apk]", first.events.toString());
        assertEquals("[12:apk, 4:null]", second.events.toString());
    }
}
