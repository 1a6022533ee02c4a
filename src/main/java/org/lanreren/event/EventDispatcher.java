package org.lanreren.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each event to the registered listeners of the event's listener type.
 */
public class EventDispatcher
{
    private final List<Object> listeners = new ArrayList<Object>();

    public void addEventListener(Object listener)
    {
        listeners.add(listener);
    }

    protected void dispatch(ViewEvent<?> event)
    {
        event.dispatchTo(listeners);
    }
}
