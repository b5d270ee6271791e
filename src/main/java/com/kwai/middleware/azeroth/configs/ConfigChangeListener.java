package com.kwai.middleware.azeroth.configs;

/**
 * Told the new JSON of a config topic whenever it changes.
 */
public interface ConfigChangeListener {
    void onConfigChanged(String json);
}
