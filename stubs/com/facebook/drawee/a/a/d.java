// Stands in for Fresco's entry point. The stand-in keeps no caches, so the pipeline configuration
// handed to a(Context, h) is taken and not used.
package com.facebook.drawee.a.a;

import android.content.Context;

import com.facebook.imagepipeline.e.g;
import com.facebook.imagepipeline.e.h;

public class d {
    private static final g pipeline = new g();

    public static void a(Context context, h config) {
    }

    public static f b() {
        return new f();
    }

    public static g d() {
        return pipeline;
    }
}
