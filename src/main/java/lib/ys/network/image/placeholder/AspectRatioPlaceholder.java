/*
 * Two placeholders are equal when their radii match, and hashCode is the radius itself, so equal
 * placeholders always hash alike.
 */
package lib.ys.network.image.placeholder;

/**
 * Rounds the image's corners with the radius, in pixels.
 */
public class AspectRatioPlaceholder extends ImagePlaceholder {

    private final int radius;

    public AspectRatioPlaceholder(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatioPlaceholder && ((AspectRatioPlaceholder) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return radius;
    }
}
