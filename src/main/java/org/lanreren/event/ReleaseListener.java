/*
 * Callback for a release notification, delivered through ReleaseEvent.
 */
package org.lanreren.event;

public interface ReleaseListener
{
    void onRelease();
}
