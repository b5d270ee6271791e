package com.kwai.sogame.camera.prefs;

import com.kwai.sogame.camera.client.CameraSDKClient;

/**
 * Naming of the camera's stored settings.
 */
public class CameraPrefs {
    private CameraPrefs() {
    }

    /**
     * Appended to the keys of settings that belong to one camera SDK version, so that an update of
     * the SDK starts them afresh.
     */
    public static String getKeySuffix() {
        return CameraSDKClient.getSDKVersion();
    }
}
