package com.velbeno.gifshow.magicemoji;

/**
 * Gets each raw camera frame.
 */
public interface EffectCallback {
    void onFrameData(byte[] data, int width, int height, int format, long time);
}
