package lib.ys.crash;

/**
 * Runs on the crashing thread; returning false passes the crash on.
 */
public interface OnCrashListener {

    /**
     * @return true when the crash was handled; the process then ends after a short pause
     */
    boolean onCrash(Throwable ex);
}
