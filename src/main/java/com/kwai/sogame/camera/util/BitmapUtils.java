package com.kwai.sogame.camera.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the recorder's preview frames and captured pictures.
 */
public class BitmapUtils {
    private static final String TAG = "CameraBitmap";

    private BitmapUtils() {
    }

    /**
     * @return a new bitmap scaled by the factor (at least 1x1), or null for a null or recycled
     *     source. The source is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap source, float scale) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static File saveToFile(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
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
