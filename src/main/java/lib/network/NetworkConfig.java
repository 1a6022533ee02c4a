package lib.network;

/**
 * Fixed build constants for this library.
 */
public final class NetworkConfig {

    /** Boolean indicating if this is a debug build or not. */
    public static final boolean DEBUG = false;

    /** The build type. */
    public static final String BUILD_TYPE = "release";

    /** The library package name. */
    public static final String LIBRARY_NAME = "lib.network";

    public static final String DEFAULT_TAG = "";

    /**
     * 10000 ms, which is 10 seconds.
     */
    public static final int TIMEOUT_MS = 10000;

    /** The library version. **/
    public static final String VERSION = "1.00.00";
}
