/*
 * Listener for page index changes, plus the event that stores a page index and passes it to a
 * listener's onPageChanged when dispatched.
 */
package org.lanreren.event;

public interface PageListener
{
    void onPageChanged(int pageIndex);

    public class PageChangedEvent extends ViewEvent<PageListener>
    {
        private final int page;

        public PageChangedEvent(int page)
        {
            this.page = page;
        }

        @Override
        public void dispatchOn(PageListener listener)
        {
            listener.onPageChanged(page);
        }
    }
}
