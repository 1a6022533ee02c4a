/*
 * Process-wide event hub. Each Channel enum constant keeps its own payload list, so payloads live
 * in the enum and are shared by every caller rather than held by the EventCenter instance.
 * register and unregister keep main as a superset of chat by copying chat changes onto main.
 * Listeners belong to the singleton and only hear about a channel through notifyListeners, which
 * resetAll calls after clearing each channel. register and unregister do not notify anyone.
 */
package lib.ut.event;

import java.util.ArrayList;
import java.util.List;

public class EventCenter {

    public enum Channel {
        main, chat;

        Channel() {
            payloads = new ArrayList<>();
        }

        private List<Payload> payloads;

        public List<Payload> getPayloads() {
            return payloads;
        }

        public void addPayload(Payload payload) {
            payloads.add(payload);
        }

        public void removePayload(Payload payload) {
            payloads.remove(payload);
        }

        public void clearPayloads() {
            payloads.clear();
        }
    }

    private List<Payload> payloadsOf(Channel channel) {
        return channel.getPayloads();
    }

    public interface Listener {
        void onDispatch(Channel channel);
    }

    public interface Payload {
        long getSize();
    }

    private List<Listener> listeners;

    private static EventCenter instance;

    private EventCenter() {
        listeners = new ArrayList<Listener>();
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Registering on chat also adds the payload to main, so totalSize(main) counts chat payloads
     * too. For example, a chat payload of size 10 and a main payload of size 5 give main 15 and
     * chat 10. ArrayList keeps duplicates, so a payload registered twice counts twice.
     */
    public void register(Channel channel, Payload payload) {
        switch (channel) {
            case chat:
                Channel.main.addPayload(payload);
                break;
            default:
                break;
        }
        channel.addPayload(payload);
    }

    /**
     * Each remove drops only one occurrence, so a payload registered twice needs two unregister
     * calls.
     */
    public void unregister(Channel channel, Payload payload) {
        switch (channel) {
            case chat:
                Channel.main.removePayload(payload);
                break;
            default:
                break;
        }

        channel.removePayload(payload);
    }

    public synchronized void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Channels are cleared and notified in enum order, main then chat, with one notification per
     * channel.
     */
    public synchronized void resetAll() {
        Channel[] channels = Channel.values();
        for (int i = 0; i < channels.length; i++) {
            channels[i].clearPayloads();
            notifyListeners(channels[i]);
        }
    }

    public long totalSize(Channel channel) {
        long size = 0;
        for (Payload payload : channel.getPayloads()) {
            size += payload.getSize();
        }
        return size;
    }

    /**
     * Listeners must not add or remove listeners from inside onDispatch. The list is iterated
     * directly, so changing it there throws ConcurrentModificationException.
     */
    public synchronized void notifyListeners(Channel channel) {
        for (Listener listener : listeners) {
            if (listener != null)
                listener.onDispatch(channel);
        }
    }
}
