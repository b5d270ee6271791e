package com.kwai.cache;

/**
 * Stand-in for the player's native video cache (not rebuilt): remembers whether caching is on.
 */
public final class AwesomeCache {
    private static volatile boolean sEnabled;

    private AwesomeCache() {
    }

    public static void globalEnableCache(boolean enable) {
        sEnabled = enable;
    }

    public static boolean isCacheEnabled() {
        return sEnabled;
    }
}
