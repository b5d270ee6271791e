package com.kwai.sogame.camera.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * File helpers for captured pictures.
 */
public class Util {
    private Util() {
    }

    /**
     * Writes the bitmap to the file in the given format and quality, creating the parent
     * directory when needed. The bitmap is not recycled.
     *
     * @return the written file, or null when writing failed
     */
    public static File bitmapToImage(Bitmap bitmap, File file, int quality, Bitmap.CompressFormat format) {
        return BitmapUtils.saveToFile(bitmap, file, quality, format);
    }
}
