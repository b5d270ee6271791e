package com.velbeno.gifshow.magicemoji;

/**
 * Gets each raw camera frame. A filter group receives it as onFrameData and hands it on; an
 * effect that reads the frame overrides processFrame, which onFrameData calls unless overridden.
 */
public interface EffectCallback {
    default void onFrameData(byte[] data, int width, int height, int format, long time) {
        processFrame(data, format, width, height, time);
    }

    default void processFrame(byte[] data, int format, int width, int height, long timestamp) {
    }
}
