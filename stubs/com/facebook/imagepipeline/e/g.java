// Stands in for Fresco's image pipeline. The stand-in decodes each image when it is shown and
// keeps no memory or disk cache, so clearing and evicting have nothing to do.
package com.facebook.imagepipeline.e;

import android.net.Uri;

public class g {
    public void a() {
    }

    public void a(Uri uri) {
    }

    public void b(Uri uri) {
    }

    public void c(Uri uri) {
    }
}
