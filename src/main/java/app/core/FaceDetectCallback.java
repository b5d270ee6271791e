package app.core;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

/**
 * Gets the faces found in a frame; results is null when none was found.
 */
public interface FaceDetectCallback {
    void onFaceDetected(byte[] frame, FaceDetectResult[] results);
}
