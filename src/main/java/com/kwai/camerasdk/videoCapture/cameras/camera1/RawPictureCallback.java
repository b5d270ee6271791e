/*
 * Only logs a raw picture callback: the session's picture size and, when the camera supplies raw
 * bytes, their length. No frame is produced.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;
import android.util.Log;

class RawPictureCallback implements Camera.PictureCallback {
    final Camera1Session session;
    RawPictureCallback (Camera1Session session){
        this.session = session;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.e(Camera1Session.TAG,"RawPictureCallback: size: " + session.pictureSize.getWidth() + "x" + session.pictureSize.getHeight());
        // Raw data can arrive as null, so the length is logged only when bytes are present.
        if (data != null){
            Log.e(Camera1Session.TAG,"RawPictureCallback: " + data.length );
        }
    }
}
