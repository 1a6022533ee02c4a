/*
 * Holds a page index that starts at 0 and dispatches PageChangedEvent only when setPage gets a
 * different value, so a first setPage(0) sends nothing.
 */
package org.lanreren.zoom;

import org.lanreren.event.EventDispatcher;
import org.lanreren.event.PageListener.PageChangedEvent;

public class PageController extends EventDispatcher
{
    private int page;

    public void setPage(int page)
    {
        if (this.page != page)
        {
            this.page = page;
            dispatch(new PageChangedEvent(page));
        }
    }
}
