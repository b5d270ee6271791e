package com.kwai.chat.components.utils.bitmap;

import android.graphics.BitmapFactory;

/**
 * Bitmap helpers for local pictures.
 */
public class BitmapUtils {

    /** Reads only the size of the picture (outWidth, outHeight, outMimeType); no pixels. */
    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
