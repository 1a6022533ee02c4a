package lib.ys.config;

/**
 * The size the layouts were designed for, in design units, and the extra scale applied to them.
 */
public class DesignConfig {

    /**
     * No setters exist, so layouts always use 360 by 640 design units at scale 1.
     */
    private static float designWidth = 360;
    private static float designHeight = 640;
    private static float scale = 1;

    public static float getDesignWidth() {
        return designWidth;
    }

    public static float getDesignHeight() {
        return designHeight;
    }

    public static float getScale() {
        return scale;
    }
}
