package lib.ys.device;

import lib.ys.util.ScreenUtils;

/**
 * {@link ScreenUtils} under another name.
 */
public class DeviceUtils extends ScreenUtils {
}
