package com.kwai.cache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the player's native video cache (not rebuilt): keeps the cache folder and size the
 * app configures; no native cache runs behind it.
 */
public final class AwesomeCacheInitConfig {
    private static AwesomeCacheSoLoader sSoLoader;
    private static String sCacheDir;
    private static long sMaxBytes;

    private AwesomeCacheInitConfig() {
    }

    public static void setSoLoader(AwesomeCacheSoLoader soLoader) {
        sSoLoader = soLoader;
    }

    public static synchronized void init(Context context, String cacheDir, long maxBytes) {
        sCacheDir = cacheDir;
        sMaxBytes = maxBytes;
        if (cacheDir != null) {
            new File(cacheDir).mkdirs();
        }
    }

    public static String getCacheDir() {
        return sCacheDir;
    }

    public static long getMaxBytes() {
        return sMaxBytes;
    }
}
