/*
 * Copies a media file into the public camera album and asks the media scanner to index the copy so
 * galleries can show it. When localized albums are supported and a localized camera folder already
 * exists, a second copy is placed and scanned there.
 */
package com.kwai.sogame.combus.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.kwai.chat.components.utils.FileUtils;
import com.velbeno.utility.AlbumUtils;

import java.io.File;

public class MediaSaver {
    private static final String cameraDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM) + "/Camera";
    private static final String alternateCameraDir = Environment.getExternalStoragePublicDirectory("相机").getPath();

    /**
     * Returns false only for an empty path or a missing source file; otherwise returns true after
     * the copies are attempted. Each copy keeps the source file name.
     */
    public static boolean saveToAlbum(Context context, String path) {
        if (TextUtils.isEmpty(path))
            return false;
        final File srcFile = new File(path);
        if (!srcFile.exists())
            return false;
        ensureDir(cameraDir);
        final File destFile = new File(cameraDir + "/" + srcFile.getName());
        FileUtils.copyFile(srcFile, destFile);
        MediaScannerConnection.scanFile(context, new String[]{destFile.getPath()}, null, null);
        if (AlbumUtils.isLocalizedAlbumSupported()) {
            final File altDir = new File(alternateCameraDir);
            if (altDir.exists()) {
                final File altFile = new File(alternateCameraDir + "/" + srcFile.getName());
                FileUtils.copyFile(srcFile, altFile);
                MediaScannerConnection.scanFile(context, new String[]{altFile.getPath()}, null, null);
            }
        }
        return true;
    }

    /**
     * Creates the directory and any missing parents; failures are printed, not thrown.
     */
    private static void ensureDir(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            try {

                directory.mkdirs();

            } catch (Exception e) {

                e.printStackTrace();

            }
        }
    }

}
