package com.velbeno.plugin.magicemoji.facedetect;

/**
 * A face detector fed with camera frames: configure it, start it, then pass each frame to onData;
 * the results go to its listener.
 */
public interface FaceDetector {
    void configure(int width, int height, int imageFormat);

    void onStart();

    void onPause();

    void onStop();

    void onData(byte[] data, int width, int height);
}
