package com.kwai.sogame.camera.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for the recorder's preview frames.
 */
public class BitmapUtils {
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
}
