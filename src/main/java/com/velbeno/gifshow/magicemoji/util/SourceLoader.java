package com.velbeno.gifshow.magicemoji.util;

import android.graphics.Bitmap;

/**
 * Loads the files of an effect (images and text such as shaders) by path.
 */
public interface SourceLoader {

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    Bitmap loadBitmap(String path);

    /**
     * Returns null when the file is missing or cannot be read.
     */
    String loadString(String path);
}
