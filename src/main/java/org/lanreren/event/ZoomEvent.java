package org.lanreren.event;

/**
 * Carries the new and the old zoom factor to each ZoomEvent.Listener.
 */
public class ZoomEvent extends ViewEvent<ZoomEvent.Listener>
{
    public interface Listener
    {
        void onZoomChanged(float newZoom, float oldZoom);
    }

    private final float newZoom;
    private final float oldZoom;

    public ZoomEvent(float newZoom, float oldZoom)
    {
        this.newZoom = newZoom;
        this.oldZoom = oldZoom;
    }

    @Override
    public void dispatchOn(Listener listener)
    {
        listener.onZoomChanged(newZoom, oldZoom);
    }
}
