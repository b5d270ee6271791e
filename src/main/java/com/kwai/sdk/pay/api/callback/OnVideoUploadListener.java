package com.kwai.sdk.pay.api.callback;

/**
 * Result of a certification video upload started through VideoUploadHelper.uploadCertVideo.
 */
public interface OnVideoUploadListener {
    void onUploadResult(boolean success, String videoId, String message);
}
