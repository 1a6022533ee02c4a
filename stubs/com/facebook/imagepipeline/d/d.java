// Stands in for Fresco's resize options: the largest size, in pixels, an image is decoded to.
package com.facebook.imagepipeline.d;

/**
 * Unlike Fresco, which rejects sizes that are not positive, this accepts any.
 */
public class d {
    public final int width;
    public final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
