/*
 * Base for broadcast receivers that register and unregister themselves against a context kept from
 * construction; subclasses choose the IntentFilter in register, and unregister undoes it on that
 * same context.
 */
package lib.ys.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 可自行注册和注销的{@link BroadcastReceiver}
 */
public abstract class RegisteredReceiver extends BroadcastReceiver {

    /**
     * Subclasses register on this context, and unregister must use the same one.
     */
    protected Context context;

    public RegisteredReceiver(Context context) {
        this.context = context;
    }

    /**
     * 注册本{@link android.content.BroadcastReceiver}
     */
    public abstract void register();

    /**
     * 注销本{@link android.content.BroadcastReceiver}
     */
    public void unregister() {
        // Call only after register; the platform throws IllegalArgumentException for a receiver
        // that is not registered.
        context.unregisterReceiver(this);
    }
}
