// Stands in for Fresco's base controller listener: does nothing until overridden.
package com.facebook.drawee.c;

import android.graphics.drawable.Animatable;

public class c_2<INFO> implements d<INFO> {
    @Override
    public void a(String id, INFO imageInfo, Animatable animatable) {
    }

    @Override
    public void b(String id, Throwable throwable) {
    }
}
