/*
 * Lifecycle and frame-data callback: start, pause and stop, plus byte data with its width and
 * height.
 */
package com.velbeno.plugin.magicemoji.sensor;

public interface SensorCallback {
    void onStart();
    void onPause();
    void onStop();
    void onData(byte[] data, int width, int height);
}
