// Stands in for Fresco's rotation options; the stand-in does not rotate images.
package com.facebook.imagepipeline.d;

public class e {
    public static e a() {
        return new e();
    }
}
