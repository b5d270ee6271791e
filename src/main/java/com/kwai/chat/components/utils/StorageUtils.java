/*
 * Reports external storage state and space through Environment and StatFs. Free space is blocks
 * times block size minus a four-block margin. isStorageLow compares that with 0x100000 bytes (1
 * MiB), and isStorageUnavailable combines it with the mount checks. isDcimWritable may create the
 * DCIM folder.
 */
package com.kwai.chat.components.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils
{
    public static boolean isExternalStorageRemoved()
    {
        try {
            String state = Environment.getExternalStorageState();
            return state.equals(Environment.MEDIA_REMOVED);
        }catch (Exception ex) {
            return false;
        }
    }

    public static boolean isExternalStorageUnmounted()
    {
        try {
            return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception ex) {
            // If the state cannot be read, storage is reported as mounted.
            return false;
        }

    }

    public static boolean isStorageLow() {
        return getAvailableStorageSize() <= ((long)0x100000);
    }

    public static boolean isStorageUnavailable()
    {
        // true when storage is unmounted, removed or below the low threshold
        return isExternalStorageUnmounted() || isStorageLow() || isExternalStorageRemoved();
    }

    public static long getTotalStorageSize()
    {
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir == null || TextUtils.isEmpty(sdcardDir.getPath())) {
            return 0L;
        }

        StatFs sf = new StatFs(sdcardDir.getPath());
        // Block size and count are held as long before multiplying, so large volumes do not
        // overflow int.
        long blockSize = sf.getBlockSize();
        long totalBlocks = sf.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static long getAvailableStorageSize()
    {
        if (isExternalStorageUnmounted())
        {
            return 0;
        }

        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir == null || TextUtils.isEmpty(sdcardDir.getPath())) {
            return 0L;
        }

        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        // Four blocks are kept in reserve: with 4096-byte blocks and 300 free, the result is 296 *
        // 4096 = 1,212,416 bytes. Fewer than four free blocks gives a negative value, which
        // isStorageLow still treats as low.
        long availCount = sf.getAvailableBlocks() - 4L;
        return (availCount * blockSize);

    }

    private static boolean canWriteDcim()
    {
        // create DCIM
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File dir = new File(path);
        // mkdirs creates the folder as a side effect when it is missing. A plain file named DCIM
        // makes both checks fail.
        if (dir.isDirectory() || dir.mkdirs())
        {
            return dir.canWrite();
        }
        return false;
    }

    public static boolean isDcimWritable()
    {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status))
        {
            return canWriteDcim();
        }
        return false;
    }
}
