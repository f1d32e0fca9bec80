/*
 * Reports and empties the app's internal and external cache directories. getCacheSize walks both
 * trees with sizeOf and turns the byte total into a readable unit. clearAppCache deletes
 * everything inside each directory with clear, but keeps the two directories themselves. A
 * directory that is missing, or an external one that is unavailable (null), counts as size 0 and
 * as already cleared.
 */
package com.zenmeto.meeting.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

// The app's internal and external cache directories (the image loader's disk cache lives there).
public class CacheUtils {

    public static String getCacheSize(Context context) {
        // Example: 1536 bytes is not under 1024, but is under 1024 * 1024, so the result is 1536 /
        // 1024.0 = 1.5, formatted as "1.5KB".
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024 / 1024);
    }

    // True when everything inside both directories could be deleted.
    public static boolean clearAppCache(Context context) {
        boolean inner = clear(context.getCacheDir());
        boolean outer = clear(context.getExternalCacheDir());
        return inner && outer;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory that cannot be read, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean clear(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory is emptied before its own delete, because File.delete fails on a
                // directory that still has entries.
                if (child.isDirectory()) {
                    ok &= clear(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
