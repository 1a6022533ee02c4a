/*
 * Abstract receiver that, once register is called, gets the system's once-a-minute time tick on
 * the held context.
 */
package lib.ys.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听每一分钟的时间变化
 */
public abstract class TimeTickReceiver extends RegisteredReceiver {

    public TimeTickReceiver(Context context) {
        super(context);
    }

    @Override
    public void register() {
        // ACTION_TIME_TICK reaches only receivers registered in code, not ones declared in the
        // manifest, so this runtime registration is required.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        context.registerReceiver(this, filter);
    }
}
