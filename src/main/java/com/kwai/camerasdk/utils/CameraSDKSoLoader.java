package com.kwai.camerasdk.utils;

import android.util.Log;

/**
 * Loads the camera SDK's native libraries once per process, through a Handler the app may set
 * (for example to load from a downloaded location). Where the libraries are not packaged (the JVM
 * host) the failure is logged and isLoaded() stays false.
 */
public class CameraSDKSoLoader {
    private static final String TAG = "CameraSDKSoLoader";
    private static final String[] LIBRARIES = {"c++_shared", "daenerys"};

    /**
     * Loads one library by its short name.
     */
    public interface Handler {
        void loadLibrary(String libName);
    }

    private static Handler sHandler = new Handler() {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    };
    private static boolean sTried;
    private static boolean sLoaded;

    private CameraSDKSoLoader() {
    }

    public static synchronized void setHandler(Handler handler) {
        if (handler != null) {
            sHandler = handler;
        }
    }

    public static synchronized Handler getHandler() {
        return sHandler;
    }

    public static synchronized void loadNative() {
        if (sTried) {
            return;
        }
        sTried = true;
        try {
            for (String lib : LIBRARIES) {
                sHandler.loadLibrary(lib);
            }
            sLoaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "native libraries not loaded: " + e.getMessage());
        }
    }

    public static synchronized boolean isLoaded() {
        return sLoaded;
    }
}
