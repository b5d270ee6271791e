package com.velbeno.gifshow.magicemoji.listener;

import com.velbeno.gifshow.magicemoji.model.FaceModel;

/**
 * Gets the faces found in each frame handed to a face detector (an empty array when there are
 * none).
 */
public interface FaceDetectListener {
    void onFacesDetected(byte[] data, FaceModel[] faces);
}
