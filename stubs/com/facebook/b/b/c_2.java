// Stands in for Fresco's disk cache configuration and its builder; the stand-in keeps no disk cache.
package com.facebook.b.b;

import android.content.Context;

import java.io.File;

public class c_2 {

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(File directory) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
