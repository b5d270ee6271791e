package com.velbeno.gifshow.magicemoji;

/**
 * A filter that reads the raw camera preview frame besides the texture.
 */
public interface OriginalFrameFilter {
    void onReceivePreviewFrame(byte[] data, int format, int width, int height, long timestamp);
}
