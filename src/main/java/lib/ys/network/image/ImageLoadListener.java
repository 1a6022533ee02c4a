/*
 * Told how an image load ended; success carries the image's pixel size.
 */
package lib.ys.network.image;

public interface ImageLoadListener {

    void onSuccess(ImageDimensions dimensions);

    void onFailure();
}
