package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad configs kept in memory with a lifetime (seconds); an expired entry reads as absent.
 */
public final class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();

    private ConfigCache() {
    }

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value, long lifetimeSeconds) {
        values.put(key, value);
        expiries.put(key, lifetimeSeconds > 0 ? System.currentTimeMillis() + lifetimeSeconds * 1000L : Long.MAX_VALUE);
    }

    public synchronized Object get(String key) {
        Long expiry = expiries.get(key);
        if (expiry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= expiry) {
            values.remove(key);
            expiries.remove(key);
            return null;
        }
        return values.get(key);
    }

    public synchronized void remove(String key) {
        values.remove(key);
        expiries.remove(key);
    }
}
