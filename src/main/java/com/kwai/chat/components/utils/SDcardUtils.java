package com.kwai.chat.components.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * The state of the external storage.
 */
public class SDcardUtils {

    /** Below this many free bytes the storage counts as full. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static boolean isSDCardUnavailable() {
        String state = Environment.getExternalStorageState();
        return !Environment.MEDIA_MOUNTED.equals(state) && !isSDCardBusy();
    }

    /** Mounted for USB sharing or being checked: there, but not usable now. */
    public static boolean isSDCardBusy() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_SHARED.equals(state) || Environment.MEDIA_CHECKING.equals(state);
    }

    public static boolean isSDCardFull() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() < MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
