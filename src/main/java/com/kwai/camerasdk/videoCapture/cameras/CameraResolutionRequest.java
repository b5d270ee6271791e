/*
 * Holds the requested preview and capture sizes, the preview size limits, and whether the preview
 * may be cropped.
 */
package com.kwai.camerasdk.videoCapture.cameras;

import com.kwai.camerasdk.utils.Size;

public class CameraResolutionRequest {
    public Size requestPreviewSize;
    public Size requestCaptureSize;
    public int requestMinPreviewSize;
    public int requestMaxPreviewSize;
    public boolean requestPreviewSizeCanCrop;

}
