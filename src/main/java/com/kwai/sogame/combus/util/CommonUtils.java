package com.kwai.sogame.combus.util;

import android.content.Context;
import android.graphics.Typeface;

import com.kwai.chat.components.clogic.base.AppContext;

import java.io.File;

/**
 * Small helpers the settings, match and payment screens share: the app's cache folders and their
 * size, toasts and the network check (through AppUtils), dates and the game typeface.
 */
public class CommonUtils {

    /** The app's cache folder (external when there is one). */
    public static File getCacheDir() {
        return new File(AppUtils.getCacheRoot(true));
    }

    /** Downloaded files kept as cache. */
    public static File getFileCacheDir() {
        return new File(AppContext.getContext().getCacheDir(), "file");
    }

    /** Images, audio and video kept as cache. */
    public static File getMediaCacheDir() {
        return new File(AppContext.getContext().getCacheDir(), "media");
    }

    /** Bytes taken by a file, or by everything under a folder; 0 when it does not exist. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static void showToast(int resId) {
        AppUtils.showToast(resId);
    }

    public static boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable();
    }

    public static boolean checkNetwork() {
        return AppUtils.checkNetwork();
    }

    public static String formatSlashDate(long timestamp) {
        return AppUtils.formatSlashDate(timestamp);
    }

    public static Typeface getGameYuanTypeface(Context context) {
        return TypefaceUtils.getGameYuanTypeface(context);
    }
}
