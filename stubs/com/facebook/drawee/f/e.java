// Stands in for Fresco's rounding parameters: a circle or rounded corners, with a border.
package com.facebook.drawee.f;

public class e {
    public boolean circle;
    public float radius;
    public int borderColor;
    public float borderWidth;

    /** Rounds the image as a circle. */
    public static e e() {
        e params = new e();
        params.circle = true;
        return params;
    }

    /** Rounds the image's corners with the radius, in pixels. */
    public static e b(float radius) {
        return new e().a(radius);
    }

    public e a(boolean circle) {
        this.circle = circle;
        return this;
    }

    public e a(float radius) {
        this.radius = radius;
        return this;
    }

    public e a(int color, float width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }
}
