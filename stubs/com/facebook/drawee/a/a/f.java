// Stands in for Fresco's drawee controller builder. It builds a new controller each time, so the
// old controller handed to it is not reused.
package com.facebook.drawee.a.a;

import android.net.Uri;

import com.facebook.drawee.c.a_2;
import com.facebook.imagepipeline.m.c_2;

public class f {
    private c_2 request;
    private com.facebook.drawee.c.d listener;

    public f a(a_2 oldController) {
        return this;
    }

    public f b(c_2 request) {
        this.request = request;
        return this;
    }

    public f a(com.facebook.drawee.c.d listener) {
        this.listener = listener;
        return this;
    }

    public f a(Uri uri) {
        return b(com.facebook.imagepipeline.m.d.a(uri).o());
    }

    @SuppressWarnings("unchecked")
    public a_2 r() {
        return new a_2(request, listener);
    }
}
