package com.kwai.kanas.upload;

import com.kwai.kanas.debug.DebugLoggerConfig;

/**
 * Where Kanas uploads go: the configured hosts, or the debug-logger host while its config holds.
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();
    private volatile DebugLoggerConfig debugLoggerConfig;

    private UploadManager() {
    }

    public static UploadManager get() {
        return INSTANCE;
    }

    public void applyDebugLoggerConfig(DebugLoggerConfig config) {
        debugLoggerConfig = config;
    }

    /** The debug host while a valid debug config is set, else null. */
    public String getDebugHost() {
        DebugLoggerConfig config = debugLoggerConfig;
        return config != null && config.isValid(System.currentTimeMillis()) ? config.host : null;
    }
}
