/*
 * Turns two-finger gestures into zoom changes on a ZoomController. A second finger going down
 * records the finger distance, and each move then scales the zoom by the ratio of the new distance
 * to the previous one. A finger lifting clears the distance, commits the zoom and sets the zooming
 * flag. A lastDistance of 0 means no pinch is active and blocks the move branch. The flag is only
 * set to true here; callers clear it through setZooming.
 */
package org.lanreren.touch;

import android.view.MotionEvent;

import org.lanreren.zoom.ZoomController;

public class PinchZoomHandler implements TouchZoomListener
{
    private final ZoomController zoomController;
    private float lastDistance;
    private boolean zooming;

    public PinchZoomHandler(ZoomController zoomController)
    {
        this.zoomController = zoomController;
    }

    public boolean onTouchEvent(MotionEvent ev)
    {
        // Masking leaves the pointer-index bits out of the test, so an action with an index such
        // as 0x105 still matches 5.
        if ((ev.getAction() & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN)
        {
            lastDistance = distance(ev);
            return true;
        } else if ((ev.getAction() & MotionEvent.ACTION_POINTER_UP) == MotionEvent.ACTION_POINTER_UP)
        {
            lastDistance = 0f;
            zoomController.commitZoom();
            zooming = true;
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && lastDistance != 0)
        {
            float distance = distance(ev);
            // Example: at zoom 1.2, a distance growing from 100 to 150 gives 1.8; setZoom raises
            // any result below 1 to 1.
            zoomController.setZoom(zoomController.getZoom() * distance / lastDistance);
            lastDistance = distance;
            return true;
        }
        return false;
    }

    private float distance(MotionEvent event)
    {
        return (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));
    }

    public boolean isZooming()
    {
        return zooming;
    }

    public void setZooming(boolean zooming)
    {
        this.zooming = zooming;
    }
}
