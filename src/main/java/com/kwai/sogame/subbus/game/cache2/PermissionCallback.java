/*
 * Receives the screen-recording permission result, clears the manager's pending flag and stores
 * the answer so later requestPermission calls can reply at once. It then forwards the answer to
 * the caller's listener.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.chat.components.videorecord.VideoRecorder;

class PermissionCallback implements VideoRecorder.RecordStateListener {

    final GameVideoRecordManager manager;
    final VideoRecorder.RecordStateListener callback;

    PermissionCallback(GameVideoRecordManager manager, VideoRecorder.RecordStateListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onRecordState(boolean permissioned) {
        // Cleared before forwarding, so the listener may request again from inside its callback.
        manager.requestingPermission = false;
        manager.screenPermissionGranted = permissioned;
        callback.onRecordState(permissioned);
    }
}
