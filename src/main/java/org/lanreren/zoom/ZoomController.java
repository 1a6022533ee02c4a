/*
 * Holds a zoom factor of at least 1 and notifies listeners: a ZoomEvent with the new and old
 * values on each real change, a ResetEvent when a zoom is committed, and a ReleaseEvent on
 * resetZoom. The commitPending flag lets commitZoom fire only once per zoom level, because setZoom
 * clears it on each change. The fit-to-width flag is stored here without affecting zoom.
 */
package org.lanreren.zoom;

import org.lanreren.event.EventDispatcher;
import org.lanreren.event.ReleaseEvent;
import org.lanreren.event.ScrollListener.ResetEvent;
import org.lanreren.event.ZoomEvent;

public class ZoomController extends EventDispatcher
{
    private static final float ZOOM_STEP = 0.05f;
    private float zoom = 1f;
    private boolean fitToWidth;
    private boolean commitPending;

    public void setZoom(float zoom)
    {
        // Values below 1 become 1, so zoomOut at 1.0 asks for 0.95, changes nothing and dispatches
        // no event.
        zoom = Math.max(zoom, 1f);
        if (this.zoom != zoom)
        {
            float oldZoom = this.zoom;
            this.zoom = zoom;
            commitPending=false;
            dispatch(new ZoomEvent(zoom, oldZoom));
        }
    }

    public float getZoom()
    {
        return zoom;
    }

    public void zoomIn()
    {
        setZoom(getZoom() + ZOOM_STEP);
    }

    public void zoomOut()
    {
        setZoom(getZoom() - ZOOM_STEP);
    }

    /**
     * This only dispatches ReleaseEvent; the stored zoom value is left unchanged here.
     */
    public void resetZoom()
    {
        dispatch(new ReleaseEvent());
    }

    public void setFitToWidth(boolean fitToWidth)
    {
        this.fitToWidth = fitToWidth;
    }

    public boolean isFitToWidth()
    {
        return fitToWidth;
    }

    public boolean isZoomed()
    {
        return zoom > 1;
    }

    public void commitZoom()
    {
        if (!commitPending)
        {
            commitPending=true;
            dispatch(new ResetEvent());
        }
    }
}
