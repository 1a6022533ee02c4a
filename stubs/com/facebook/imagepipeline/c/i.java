// Stands in for Fresco's supplier of memory cache parameters.
package com.facebook.imagepipeline.c;

import android.app.ActivityManager;

public abstract class i {
    public i(ActivityManager activityManager) {
    }

    public abstract r a();
}
