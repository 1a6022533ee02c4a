package lib.ut.api;

/**
 * The API server's address: the system property "ut.api.url", else the server on this machine.
 */
public class ApiConfig {
    public static final String URL_PROPERTY = "ut.api.url";

    /**
     * Read on every call, so a later System.setProperty takes effect from then on.
     */
    public static String getBaseUrl() {
        return System.getProperty(URL_PROPERTY, "http://localhost:8080/");
    }
}
