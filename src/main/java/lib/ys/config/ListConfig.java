package lib.ys.config;

/**
 * How refreshable lists load: the mode set here is the type the list pages read.
 */
public class ListConfig {

    private static int refreshMode;

    public static void setRefreshMode(int mode) {
        refreshMode = mode;
    }

    /**
     * Returns the mode given to setRefreshMode; 0 until that is called.
     */
    public static int getType() {
        return refreshMode;
    }
}
