// Stand-in for the chat SDK's bundled image loader (io.rong.imageloader): hands on to the served universal-image-loader 1.9.5.
package io.rong.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import io.rong.imageloader.core.assist.QueueProcessingType;

public final class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration served;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration served) {
        this.served = served;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder b;

        public Builder(Context context) {
            b = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) { b.memoryCacheExtraOptions(maxWidth, maxHeight); return this; }
        public Builder diskCacheExtraOptions(int maxWidth, int maxHeight, BitmapProcessor processor) { b.diskCacheExtraOptions(maxWidth, maxHeight, processor); return this; }
        public Builder threadPoolSize(int size) { b.threadPoolSize(size); return this; }
        public Builder threadPriority(int priority) { b.threadPriority(priority); return this; }
        public Builder tasksProcessingOrder(QueueProcessingType type) { b.tasksProcessingOrder(type.served()); return this; }
        public Builder denyCacheImageMultipleSizesInMemory() { b.denyCacheImageMultipleSizesInMemory(); return this; }
        public Builder memoryCache(MemoryCache cache) { b.memoryCache(cache); return this; }
        public Builder memoryCacheSize(int bytes) { b.memoryCacheSize(bytes); return this; }
        public Builder memoryCacheSizePercentage(int percent) { b.memoryCacheSizePercentage(percent); return this; }
        public Builder diskCache(DiskCache cache) { b.diskCache(cache); return this; }
        public Builder diskCacheSize(int bytes) { b.diskCacheSize(bytes); return this; }
        public Builder diskCacheFileCount(int count) { b.diskCacheFileCount(count); return this; }
        public Builder diskCacheFileNameGenerator(FileNameGenerator generator) { b.diskCacheFileNameGenerator(generator); return this; }
        public Builder imageDownloader(ImageDownloader downloader) { b.imageDownloader(downloader); return this; }
        public Builder imageDecoder(ImageDecoder decoder) { b.imageDecoder(decoder); return this; }
        public Builder defaultDisplayImageOptions(DisplayImageOptions options) { b.defaultDisplayImageOptions(options.served); return this; }
        public Builder writeDebugLogs() { b.writeDebugLogs(); return this; }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(b.build());
        }
    }
}
