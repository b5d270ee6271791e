/*
 * Routes native library loading through a replaceable strategy. By default it calls
 * System.loadLibrary, and setLoader can install another loader that every later loadLibrary call
 * then uses.
 */
package com.kwai.ksvideorendersdk;

import com.kwai.annotation.KeepClassWithPublicMembers;
import com.kwai.annotation.KeepInterface;

@KeepClassWithPublicMembers
public class NativeLoader {
    @KeepInterface
    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    public static class SystemLibraryLoader implements LibraryLoader {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    }

    /**
     * Marked volatile so that a loader swapped in on one thread is seen by loads on other threads.
     */
    private static volatile LibraryLoader loader = new SystemLibraryLoader();

    public static void setLoader(LibraryLoader libraryLoader) {
        // A null argument is ignored and the current loader stays in place.
        if (libraryLoader != null) {
            loader = libraryLoader;
        }
    }

    public static void loadLibrary(String libName) {
        loader.loadLibrary(libName);
    }
}
