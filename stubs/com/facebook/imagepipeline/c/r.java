// Stands in for Fresco's memory cache parameters (sizes and counts); the stand-in keeps no cache.
package com.facebook.imagepipeline.c;

public class r {
    public r(int maxCacheSize, int maxCacheEntries, int maxEvictionQueueSize,
             int maxEvictionQueueEntries, int maxCacheEntrySize) {
    }
}
