/*
 * Abstract receiver whose register subscribes it to battery change broadcasts on the held context;
 * subclasses supply onReceive.
 */
package lib.ys.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听电量变化的广播
 */
public abstract class BatteryReceiver extends RegisteredReceiver {

    public BatteryReceiver(Context context) {
        super(context);
    }

    @Override
    public void register() {
        // Battery change is a sticky broadcast, so registering delivers the latest battery state
        // right away.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(this, filter);
    }
}
