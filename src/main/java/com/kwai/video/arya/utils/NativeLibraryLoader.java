package com.kwai.video.arya.utils;

/**
 * Loads the real-time audio/video engine's native libraries once per process. Where they are not
 * packaged (the JVM host), the failure is remembered and isLoaded() stays false.
 */
public class NativeLibraryLoader {
    private static final String[] LIBRARIES = {"arya"};
    private static boolean sTried;
    private static boolean sLoaded;

    private NativeLibraryLoader() {
    }

    public static synchronized void loadLibraries() {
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
            android.util.Log.e("Arya", "native libraries not loaded: " + e.getMessage());
        }
    }

    public static synchronized boolean isLoaded() {
        return sLoaded;
    }
}
