// Stands in for Fresco's image request: the image's URI and the size to fit it to.
package com.facebook.imagepipeline.m;

import android.net.Uri;

public class c_2 {
    public final Uri uri;
    public final com.facebook.imagepipeline.d.d resize;

    public c_2(Uri uri, com.facebook.imagepipeline.d.d resize) {
        this.uri = uri;
        this.resize = resize;
    }
}
