package com.kwai.ksaudioprocesslib;

/**
 * Loads native libraries.
 *
 * <p>This interface is used to provide an implementation of {@code System.loadLibrary()}. Users can
 * implement this interface and call {@link AudioProcessorUtils#checkVersionAndLoadSoLibrary(String, LibraryLoader)} to load their so libraries.
 */
public interface LibraryLoader {

    /**
     * Receives the bare library name, without lib prefix or file suffix.
     */
    void loadLibrary(String libraryName);
}
