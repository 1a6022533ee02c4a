/*
 * Listener for position changes, plus the event that stores a position when built and hands it to
 * onPositionChanged when dispatched on a listener.
 */
package org.lanreren.event;

public interface PositionListener
{
    void onPositionChanged(int position);

    public class PositionChangedEvent extends ViewEvent<PositionListener>
    {
        private final int position;

        public PositionChangedEvent(int position)
        {
            this.position = position;
        }

        @Override
        public void dispatchOn(PositionListener listener)
        {
            listener.onPositionChanged(position);
        }
    }
}
