package lib.ys.network.image.placeholder;

/**
 * How an image view shows its placeholder and image; the request applies it once per equal value.
 */
public abstract class ImagePlaceholder {
}
