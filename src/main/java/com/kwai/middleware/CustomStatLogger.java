package com.kwai.middleware;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Receives the middleware's custom stats (a name and its parameters).
 */
public interface CustomStatLogger {
    void logCustomStat(@NonNull String name, @NonNull Map<String, String> params);
}
