// Stands in for Fresco's image request builder.
package com.facebook.imagepipeline.m;

import android.net.Uri;

import com.facebook.imagepipeline.d.e;

public class d {
    private final Uri uri;
    private com.facebook.imagepipeline.d.d resize;

    private d(Uri uri) {
        this.uri = uri;
    }

    public static d a(Uri uri) {
        return new d(uri);
    }

    public d a(com.facebook.imagepipeline.d.d resize) {
        this.resize = resize;
        return this;
    }

    /**
     * Ignores rotation here; Fresco keeps it on the request.
     */
    public d a(e rotation) {
        return this;
    }

    public c_2 o() {
        return new c_2(uri, resize);
    }
}
