/*
 * Moves a page counter up or down by one and dispatches a PositionChangedEvent with the new value
 * after each step. No bounds apply, so previousPage from the starting 0 yields -1.
 */
package org.lanreren.zoom;

import org.lanreren.event.EventDispatcher;
import org.lanreren.event.PositionListener.PositionChangedEvent;

public class PageNavigator extends EventDispatcher
{
    private int page;

    public void nextPage()
    {
        ++page;
        notifyPageChanged();
    }

    private void notifyPageChanged()
    {
        dispatch(new PositionChangedEvent(page));
    }

    public void previousPage()
    {
        --page;
        notifyPageChanged();
    }

}
