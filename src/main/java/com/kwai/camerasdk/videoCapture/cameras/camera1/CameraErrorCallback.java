/*
 * Handles Camera1 error reports for one session by logging the error code under the session's tag
 * and then stopping that session.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;
import android.util.Log;

class CameraErrorCallback implements Camera.ErrorCallback{
    final Camera1Session session;
    CameraErrorCallback(Camera1Session session){
        this.session = session;
    }

    @Override
    public void onError(int error, Camera camera) {
        Log.e(Camera1Session.TAG, "Camera error :" + error);
        session.stop();
    }
}
