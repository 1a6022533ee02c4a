// Stands in for Fresco's image info: the size of the image shown, in pixels.
package com.facebook.imagepipeline.h;

public class e {
    private final int width;
    private final int height;

    public e(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int g() {
        return width;
    }

    public int h() {
        return height;
    }
}
