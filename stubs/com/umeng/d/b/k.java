/* Stand-in for the QQ SDK's obfuscated base of its calls: the app's token, starting the QQ
 * client for a result (sign-in and share service, not rebuilt). */
package com.umeng.d.b;

import android.app.Activity;
import android.content.Intent;

public class k {
    protected final q b;

    public k(q token) {
        b = token;
    }

    /** Whether the QQ client takes the intent: there is none in this build. */
    protected boolean a(Intent intent) {
        return false;
    }

    protected void a(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    protected void a(Activity activity, int requestCode, Intent intent, boolean forResult) {
        activity.startActivityForResult(intent, requestCode);
    }
}
