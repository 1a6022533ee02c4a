/*
 * Listener for scroll offsets and resets; ResetEvent carries no data and triggers only onReset,
 * never onScroll.
 */
package org.lanreren.event;

public interface ScrollListener
{
    void onReset();

    void onScroll(float dx, float dy);

    public class ResetEvent extends ViewEvent<ScrollListener>
    {
        @Override
        public void dispatchOn(ScrollListener listener)
        {
            listener.onReset();
        }
    }
}
