/*
 * Compile-time constants for the package name, build type, store, version code and name, and six
 * feature flags, all off. DEBUG is false, and App uses it to switch off debug mode, Logger output
 * and analytics debugging.
 */
package ut.co;

/**
 * Build constants of the app.
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String APP_PACKAGE = "yt.co.app";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_STORE = "release_store";

    public static final int VERSION_CODE = 24000;
    public static final String VERSION_NAME = "2.40.00";

    public static final boolean FEATURE_FLAG_1 = false;
    public static final boolean FEATURE_FLAG_2 = false;
    public static final boolean FEATURE_FLAG_3 = false;
    public static final boolean FEATURE_FLAG_4 = false;
    public static final boolean FEATURE_FLAG_5 = false;
    public static final boolean FEATURE_FLAG_6 = false;

}
