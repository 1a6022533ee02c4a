/*
 * Holds fixed build values: version name, package name, release build type, debug off and a 10000
 * ms timeout.
 */
package lib.ut;

public final class AppConfig {

    public static final String EMPTY_VALUE = "";
    public static final String VERSION_NAME = "1.00.00";
    public static final String PACKAGE_NAME = "lib.ut";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int TIMEOUT_MS = 10000;
}
