package com.kwai.sdk.pay.api;

import android.app.Activity;

import com.kwai.sdk.pay.api.callback.OnCloudFaceVerifyResultListener;
import com.kwai.sdk.pay.api.parmas.JsVerifyRealNameInfoParams;

/**
 * Hook for face-based identity checks. The outcome reaches the caller only through the listener
 * passed to faceVerify.
 */
public interface VerifyConfig {

    /**
     * Use the face to verify user's identity
     *
     * @param onCloudFaceVerifyResultListener Callback that receives the result of face verifying
     */
    void faceVerify(
            Activity activity,
            String bizId, String faceToken,
            JsVerifyRealNameInfoParams.InputData realNameInfo,
            OnCloudFaceVerifyResultListener onCloudFaceVerifyResultListener);
}
