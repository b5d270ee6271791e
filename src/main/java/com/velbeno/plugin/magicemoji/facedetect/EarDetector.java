/*
 * Contract for an ear landmark detector: set the model path, camera facing and rotation, detect
 * ears for given faces on frame pixels, then release.
 */
package com.velbeno.plugin.magicemoji.facedetect;

import com.velbeno.gifshow.magicemoji.model.FaceData;

public interface EarDetector {
    void release();

    int FACE_POINT_COUNT = 101;

    void setEarTrackModelDataPath(String earTrackModelDataPath);

    void setCameraFacing(boolean isFrontCamera);

    void setCameraRotation(int cameraRotation);

    void detectEarLandmark(FaceData[] faceData, byte[] pixels, int w, int h);

}
