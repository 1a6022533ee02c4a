package lib.ys.inst;

import java.util.Observable;

/**
 * Holds the process-wide singletons' observers (DataObserver); on reset every observer is
 * notified and drops its instance, so the next getInstance builds a fresh one.
 */
public class AppInstance extends Observable {

    private static final AppInstance instance = new AppInstance();

    protected AppInstance() {
    }

    public static AppInstance getInstance() {
        return instance;
    }

    public void reset() {
        // notifyObservers does nothing unless setChanged was called first, so both are needed on
        // every reset.
        setChanged();
        notifyObservers();
    }

    public void clear() {
        reset();
    }
}
