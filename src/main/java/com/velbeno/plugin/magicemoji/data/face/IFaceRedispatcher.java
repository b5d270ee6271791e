/*
 * Provider that accepts origin faces and exposes a FaceRedispatchObservable.
 */
package com.velbeno.plugin.magicemoji.data.face;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.plugin.magicemoji.data.IDataProvider;

public interface IFaceRedispatcher extends IDataProvider {
    FaceRedispatchObservable getFaceObservable();

    void setOriginFaces(FaceData[] faces);
}
