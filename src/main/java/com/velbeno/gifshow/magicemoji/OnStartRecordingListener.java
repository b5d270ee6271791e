package com.velbeno.gifshow.magicemoji;

/**
 * Told when recording starts.
 */
public interface OnStartRecordingListener {
    void startRecording();
}
