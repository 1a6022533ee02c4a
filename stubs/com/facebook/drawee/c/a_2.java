// Stands in for Fresco's drawee controller: the request and listener that SimpleDraweeView loads
// when the controller is set on it.
package com.facebook.drawee.c;

import com.facebook.imagepipeline.h.e;
import com.facebook.imagepipeline.m.c_2;

public class a_2 {
    public final c_2 request;
    public final d<e> listener;

    public a_2(c_2 request, d<e> listener) {
        this.request = request;
        this.listener = listener;
    }
}
