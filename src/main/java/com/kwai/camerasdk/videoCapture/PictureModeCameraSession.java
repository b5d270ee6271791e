/*
 * Camera session that can also save a still picture to a path.
 */
package com.kwai.camerasdk.videoCapture;

import android.support.annotation.NonNull;

public interface PictureModeCameraSession extends CameraSession {
    void takePicture(@NonNull String path);
}
