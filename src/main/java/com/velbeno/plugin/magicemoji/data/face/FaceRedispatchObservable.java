/*
 * Pushes one face array to every registered face observer while holding the lock on mObservers
 * during the loop; each observer gets the same array object.
 */
package com.velbeno.plugin.magicemoji.data.face;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.data.DataObservable;

/**
 * 人脸重新分发
 */
public class FaceRedispatchObservable extends DataObservable<IFaceRedispatchObserver> {
    public void notifySetFace(FaceData[] faces) {
        synchronized (mObservers) {
            for (IFaceRedispatchObserver observer : mObservers) {
                observer.setRedispatchedFaces(faces);
            }
        }
    }
}
