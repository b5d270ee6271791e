package com.kwai.sdk.pay.api.callback;

/**
 * Result of a cloud face verification started through VerifyConfig.faceVerify.
 */
public interface OnCloudFaceVerifyResultListener {
    void onVerifyResult(boolean success, String message);
}
