package com.kwai.camerasdk.videoCapture;

import android.graphics.Bitmap;

/**
 * Receives one captured preview frame; the bitmap is null when the capture failed.
 */
public interface CapturePreviewListener {
    void onPreviewCaptured(Bitmap bitmap);
}
