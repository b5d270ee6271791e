/*
 * Logs each shutter event at error level. The held session is not used, and nothing else happens
 * on the shutter.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera1;

import android.hardware.Camera;
import android.util.Log;

class ShutterSoundCallback implements Camera.ShutterCallback {
    final Camera1Session session;
    ShutterSoundCallback(Camera1Session session){
        this.session = session;
    }

    @Override
    public void onShutter() {
        Log.e(Camera1Session.TAG,"onShutter.");
    }
}
