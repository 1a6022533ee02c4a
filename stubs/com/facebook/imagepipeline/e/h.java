// Stands in for Fresco's image pipeline configuration and its builder; the stand-in pipeline
// keeps no caches (see com.facebook.drawee.a.a.d), so the settings are not kept.
package com.facebook.imagepipeline.e;

import android.content.Context;

import com.facebook.b.b.c_2;
import com.facebook.imagepipeline.c.i;

public class h {

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(c_2 diskCacheConfig) {
            return this;
        }

        public Builder a(i memoryCacheParams) {
            return this;
        }

        public Builder a(boolean downsample) {
            return this;
        }

        public h c() {
            return new h();
        }
    }
}
