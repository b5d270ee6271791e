/*
 * Observer that receives redispatched face arrays; it also declares FACE_POINTS_SIZE.
 */
package com.velbeno.plugin.magicemoji.data.face;

import com.velbeno.gifshow.magicemoji.model.FaceData;

public interface IFaceRedispatchObserver {
    int FACE_POINTS_SIZE = 101;

    void setRedispatchedFaces(FaceData[] faces);
}
