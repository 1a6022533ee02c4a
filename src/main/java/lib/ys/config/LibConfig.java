/*
 * Holds one app-wide debug flag; it reads false until setDebug(true) is called.
 */
package lib.ys.config;

public class LibConfig {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        LibConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
