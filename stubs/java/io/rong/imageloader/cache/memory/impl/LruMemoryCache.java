// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.cache.memory.impl;

public class LruMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache {
    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
