package org.wysaid.nativePort;

import android.util.Log;

/**
 * Loads the native image library once per process. Where the library is not packaged (the JVM
 * host), the failure is logged and isLoaded() stays false; the wrappers' native calls are then
 * not usable.
 */
public class NativeLibraryLoader {
    private static final String TAG = "libCGE_java";
    private static final String[] LIBRARIES = {"CGE", "CGEExt"};

    private static boolean sTried = false;
    private static boolean sLoaded = false;

    private NativeLibraryLoader() {
    }

    public static synchronized void load() {
        if (sTried) {
            return;
        }
        sTried = true;
        try {
            for (String lib : LIBRARIES) {
                System.loadLibrary(lib);
            }
            sLoaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "native library not loaded: " + e.getMessage());
        }
    }

    public static synchronized boolean isLoaded() {
        return sLoaded;
    }
}
