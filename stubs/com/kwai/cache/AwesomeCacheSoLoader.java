package com.kwai.cache;

/**
 * Stand-in for the player's native video cache (not rebuilt): how its native library is loaded.
 */
public interface AwesomeCacheSoLoader {
    void loadLibrary(String soFileName) throws UnsatisfiedLinkError, SecurityException;
}
