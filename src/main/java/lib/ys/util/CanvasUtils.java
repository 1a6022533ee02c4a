package lib.ys.util;

/**
 * {@link CanvasHelper} under another name.
 */
public class CanvasUtils extends CanvasHelper {
}
