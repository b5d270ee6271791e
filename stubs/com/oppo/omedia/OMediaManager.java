package com.oppo.omedia;

import android.util.Size;

/**
 * Stand-in for the phone maker's media service client, which exists only on that maker's
 * devices. On any other host there is no service: getInstance() returns null, and the callers
 * then skip the vendor features.
 */
public class OMediaManager {
    private OMediaManager() {
    }

    /**
     * @return the service client, or null when the device has no such service (always, here).
     */
    public static OMediaManager getInstance() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public String getCameraIds() {
        return null;
    }

    public String getCameraCapability(String cameraId) {
        return null;
    }

    public boolean updateParams(String params) {
        return false;
    }

    /**
     * @return false: without the service no feature is supported at any size.
     */
    public static boolean isFeatureSizeSupported(String capability, String featureKey, Size size) {
        return false;
    }
}
