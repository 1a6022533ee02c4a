/*
 * Event with no payload that calls onRelease on the listener it is dispatched on.
 */
package org.lanreren.event;

public class ReleaseEvent extends ViewEvent<ReleaseListener>
{
    @Override
    public void dispatchOn(ReleaseListener listener)
    {
        listener.onRelease();
    }
}
