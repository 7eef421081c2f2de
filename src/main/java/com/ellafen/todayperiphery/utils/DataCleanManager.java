package com.ellafen.todayperiphery.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] files = file.listFiles();
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) size += getFolderSize(f);
        return size;
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteDir(f);
            f.delete();
        }
    }

    /** e.g. 0 -> "0K", 1536 -> "1.5K", 1258291 -> "1.2M". */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) return "0K";
        if (kb < 1024) return trim(kb) + "K";
        double mb = kb / 1024;
        if (mb < 1024) return trim(mb) + "M";
        return trim(mb / 1024) + "G";
    }

    private static String trim(double v) {
        String s = String.format(java.util.Locale.US, "%.1f", v);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
