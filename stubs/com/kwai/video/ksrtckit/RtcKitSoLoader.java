package com.kwai.video.ksrtckit;

/**
 * Part of the stand-in for the real-time communication kit (a device-side engine not rebuilt
 * here): how the kit's native libraries are loaded. The stand-in kit has none to load; the loader
 * is kept for the app's own use.
 */
public class RtcKitSoLoader {

    public interface SoLoader {
        void loadLibrary(String libName);
    }

    private static volatile SoLoader sSoLoader;

    private RtcKitSoLoader() {
    }

    public static void setSoLoader(SoLoader soLoader) {
        sSoLoader = soLoader;
    }

    public static SoLoader getSoLoader() {
        return sSoLoader;
    }
}
