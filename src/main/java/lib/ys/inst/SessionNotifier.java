package lib.ys.inst;

/**
 * Another name for {@link AppInstance}: the same observable.
 */
public final class SessionNotifier {

    private SessionNotifier() {
    }

    /**
     * Returns the one AppInstance, so observers added here see every reset.
     */
    public static AppInstance getInstance() {
        return AppInstance.getInstance();
    }
}
