/*
 * Takes detector callbacks and stores the latest face array on the owning helper for detectFaces
 * and getFaces; the frame data is ignored.
 */
package com.kwai.sogame.combus.util;

import com.velbeno.gifshow.magicemoji.listener.FaceDetectListener;
import com.velbeno.gifshow.magicemoji.model.FaceModel;

class LandmarkListener implements FaceDetectListener {
    final FaceDetectHelper owner;
    LandmarkListener(FaceDetectHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFacesDetected(byte[] data, FaceModel[] formatModels) {
        owner.faces = formatModels;
    }
}
