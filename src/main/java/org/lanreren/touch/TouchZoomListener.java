package org.lanreren.touch;

import android.view.MotionEvent;

/**
 * A touch handler that also exposes a zooming flag others can read or set.
 */
public interface TouchZoomListener
{
    void setZooming(boolean zooming);

    boolean isZooming();

    boolean onTouchEvent(MotionEvent ev);
}
