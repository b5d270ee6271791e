/*
 * Interface with one method, enablePreviewDepth, which takes no arguments and returns nothing.
 */
package com.kwai.camerasdk.videoCapture;

public interface DualCameraController {
    void enablePreviewDepth();
}
