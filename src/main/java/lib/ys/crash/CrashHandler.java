package lib.ys.crash;

import android.os.Process;

/**
 * Becomes the default uncaught exception handler when first used. A crash goes to the listener;
 * one it doesn't handle goes on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final long EXIT_DELAY = 3000;
    private static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private OnCrashListener listener;

    private CrashHandler() {
        // Read before replacing it; in the other order this handler would capture itself and
        // forward crashes to itself forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Synchronized so two first calls can't install two handlers.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void setOnCrashListener(OnCrashListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (listener != null && listener.onCrash(ex)) {
            // Gives the listener's message time to show before the process ends.
            try {
                Thread.sleep(EXIT_DELAY);
            } catch (InterruptedException ignored) {
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
