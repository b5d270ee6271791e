package com.kwai.middleware.azeroth.configs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDKs' config topics (JSON per name). Whoever receives a config (a push, a fetch) hands it to
 * updateConfig; every listener of that name is told the new value.
 */
public final class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    private final Map<String, String> configs = new HashMap<>();
    private final Map<String, List<ConfigChangeListener>> listeners = new HashMap<>();
    private volatile long lastForegroundGapMs;

    private SdkConfigManager() {
    }

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfig(String name) {
        return configs.get(name);
    }

    public void addConfigListener(String name, ConfigChangeListener listener) {
        synchronized (this) {
            List<ConfigChangeListener> list = listeners.get(name);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(name, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public synchronized void removeConfigListener(String name, ConfigChangeListener listener) {
        List<ConfigChangeListener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Adds the listener and hands it the current value at once when there is one. */
    public void subscribe(String name, ConfigChangeListener listener) {
        addConfigListener(name, listener);
        String current = getConfig(name);
        if (current != null) {
            listener.onConfigChanged(current);
        }
    }

    public void updateConfig(String name, String json) {
        List<ConfigChangeListener> toNotify;
        synchronized (this) {
            String old = configs.put(name, json);
            if (json == null ? old == null : json.equals(old)) {
                return;
            }
            List<ConfigChangeListener> list = listeners.get(name);
            toNotify = list == null ? new ArrayList<ConfigChangeListener>() : new ArrayList<>(list);
        }
        for (ConfigChangeListener listener : toNotify) {
            listener.onConfigChanged(json);
        }
    }

    /** Called when the app comes to the front, with the time it spent in the background. */
    public void onForeground(long backgroundMs) {
        lastForegroundGapMs = backgroundMs;
    }

    public long getLastBackgroundDuration() {
        return lastForegroundGapMs;
    }
}
