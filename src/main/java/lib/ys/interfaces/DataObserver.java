package lib.ys.interfaces;

import java.util.Observer;

/**
 * A singleton's data that {@link lib.ys.inst.AppInstance} resets.
 */
public interface DataObserver extends Observer {
}
