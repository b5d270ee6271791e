package com.velbeno.plugin.magicemoji.facedetect;

import android.os.PowerManager;

/**
 * Holds the wake lock kept while the face detector runs; releaseWakeLock lets it go.
 */
public class ConUtil {
    static PowerManager.WakeLock wakeLock;

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
