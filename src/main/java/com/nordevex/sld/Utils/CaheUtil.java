/*
 * Measures and empties the app's two cache directories. getTotalCacheSize sums file lengths
 * recursively through getFolderSize and turns the byte total into text with formatSize.
 * clearAllCache walks the same two directories with deleteContents.
 */
package com.nordevex.sld.Utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类别     缓存
 * The app's caches are its internal and external cache directories.
 */
public class CaheUtil {

    /**
     * Size of both cache directories as text, e.g. "0.00KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable; getFolderSize then
        // counts that directory as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache directories (the directories themselves stay).
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete fails on a directory that still
                // has entries.
                deleteContents(f);
                f.delete();
            }
        }
    }

    private static String formatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Bytes become KB first, so anything under 1KB shows as a fraction: 512 bytes gives
        // 0.50KB, while 1,572,864 bytes gives 1536KB and then 1.50MB.
        double value = size / 1024.0;
        int i = 0;
        // The unit index stops at TB, so larger sizes show as TB values above 1024.
        while (value >= 1024 && i < units.length - 1) {
            value = value / 1024;
            i++;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
