package com.kwai.chat.components.myshare.base.util;

/**
 * Told the bytes of a loaded share image, or that it could not be loaded.
 */
public interface ImageLoadCallback {

    void onImageBytes(byte[] imageBytes);

    void onFail();
}
