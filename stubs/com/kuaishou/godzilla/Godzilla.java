package com.kuaishou.godzilla;

/**
 * Stand-in for the native network library's entry point. There is no native library here, so
 * initialize loads nothing: it only marks the library as set up, and the loader goes unused.
 */
public final class Godzilla {
    private static boolean initialized;

    private Godzilla() {
    }

    /** Loads a native library by name, as the host chooses. */
    public interface LibraryLoader {
        void loadLibrary(String libraryName);
    }

    public static synchronized void initialize(LibraryLoader loader) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
