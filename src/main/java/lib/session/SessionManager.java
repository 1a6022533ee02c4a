package lib.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide values of the signed-in session; a logout clears them.
 */
public class SessionManager {

    private static SessionManager instance;

    private final Map<String, Object> values = new HashMap<>();

    /**
     * Created lazily under the class lock, so threads calling first all get the same instance.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Takes the instance lock, so it may be called from any thread.
     */
    public synchronized void clear() {
        values.clear();
    }
}
