/* Stand-in for the Tencent IM SDK (com.tencent.TIMOfflinePushSettings): kept, no push service behind it. */
package com.tencent;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
