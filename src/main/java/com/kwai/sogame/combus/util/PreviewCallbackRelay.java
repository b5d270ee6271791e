/*
 * Forwards each preview frame to the owning helper's current user callback. While buffered preview
 * is on, it then queues the same byte array back so the camera can reuse it.
 */
package com.kwai.sogame.combus.util;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
class PreviewCallbackRelay implements Camera.PreviewCallback {
    final CameraHelper owner;

    PreviewCallbackRelay(CameraHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.PreviewCallback cb = owner.userCallback;
        if (cb != null) {
            cb.onPreviewFrame(data, camera);
        }
        if (owner.previewing) {
            owner.addCallbackBuffer(data);
        }
    }
}
