/*
 * Callback receiving a raw frame buffer with face detection results, a lookup key, the camera, a
 * feature cache and a nanosecond timestamp.
 */
package com.velbeno.gifshow.magicemoji;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.FeatureCache;

import app.core.CameraInterface;

public interface FrameDataListener {

    void onFrameData(byte[] frameData, FaceDetectResult[] results, String lookupKey, CameraInterface cameraInterface, FeatureCache model, long tsInNanos);
}
