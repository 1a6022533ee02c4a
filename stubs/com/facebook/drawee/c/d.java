// Stands in for Fresco's controller listener: told when the image is shown or fails.
package com.facebook.drawee.c;

import android.graphics.drawable.Animatable;

public interface d<INFO> {
    void a(String id, INFO imageInfo, Animatable animatable);

    void b(String id, Throwable throwable);
}
