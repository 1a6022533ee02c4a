/*
 * A decoded document that gives its page count, returns pages by index, and can be recycled.
 */
package org.lanreren.decode;

public interface Document
{
    int getPageCount();

    Page getPage(int pageIndex);

    void recycle();
}
