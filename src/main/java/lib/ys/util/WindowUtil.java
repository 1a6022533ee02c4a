package lib.ys.util;

/**
 * {@link ScreenUtils}' window helpers under another name.
 */
public class WindowUtil extends ScreenUtils {
}
