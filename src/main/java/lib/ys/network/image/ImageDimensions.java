package lib.ys.network.image;

/**
 * The size of a loaded image, in pixels.
 */
public interface ImageDimensions {

    /**
     * These reach ImageLoadListener.onSuccess, so they describe an image that loaded.
     */
    int getWidth();

    int getHeight();
}
