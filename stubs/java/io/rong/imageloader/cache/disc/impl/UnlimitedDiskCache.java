// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache {
    public UnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
