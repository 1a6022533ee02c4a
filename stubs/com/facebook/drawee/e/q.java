// Stands in for Fresco's scaling utilities: only the scale type the callers set.
package com.facebook.drawee.e;

import android.widget.ImageView;

public class q {

    public static class c_2 {
        /** Crops the image to fill the view, keeping its aspect. */
        public static final c_2 g_3 = new c_2(ImageView.ScaleType.CENTER_CROP);

        public final ImageView.ScaleType scaleType;

        private c_2(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }
}
