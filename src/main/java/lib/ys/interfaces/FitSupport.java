package lib.ys.interfaces;

import android.view.View;

/**
 * Scales views from design units to the screen.
 */
public interface FitSupport {

    void fitAbsolute(View view, int width, int height);

    /**
     * The float dp size comes back as an int, so fractions are lost.
     */
    int fitDp(float dpSize);

    void fit(View view);
}
