package com.kwai.sogame.camera.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for captured pictures.
 */
public class Util {
    private static final String TAG = "CameraUtil";

    private Util() {
    }

    /**
     * Writes the bitmap to the file in the given format and quality, creating the parent
     * directory when needed. The bitmap is not recycled.
     *
     * @return the written file, or null when writing failed
     */
    public static File bitmapToImage(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
        if (bitmap == null || file == null) {
            return null;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, quality, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "bitmapToImage failed: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the data is already written or the failure reported
                }
            }
        }
    }
}
