/*
 * Typed key-value settings stored as strings through KeyValueQueries, each entry tagged with the
 * current KvtManager.getDbVersion(). Writers turn values into text with String.valueOf and save a
 * KvtItem; readers query by that version and the key, convert the text back with SafeParser, and
 * return defaultValue when no item is found. Because the version is part of every lookup, a value
 * is found only while getDbVersion returns the version it was saved under.
 */
package app.core;

import com.kwai.chat.components.utils.SafeParser;

public final class Preferences {

    public static String getString(String key, String defaultValue) {
        // The version is passed where the query expects a type, so the same key under another
        // version is a different entry.
        KvtItem item = KeyValueQueries.queryByTypeAndKey(
                KvtManager.getDbVersion(), key);

        if (item != null) {
            // Returned as stored, without parsing, so anything saved by the typed putters reads
            // back here in its text form.
            return item.getValue();
        }
        return defaultValue;
    }

    public static void putString(String key, String value) {
        KeyValueQueries.save(new KvtItem(key, value, KvtManager.getDbVersion()));
    }

    public static void putInt(String key, int value) {
        KeyValueQueries.save(new KvtItem(key, String.valueOf(value), KvtManager
                .getDbVersion()));
    }

    public static int getInt(String key, int defaultValue) {
        KvtItem item = KeyValueQueries.queryByTypeAndKey(
                KvtManager.getDbVersion(), key);

        if (item != null) {
            // Example: putInt(k, 42) stores "42", which comes back as 42; SafeParser also receives
            // defaultValue along with the stored text.
            return SafeParser
                    .parseIntOrDefault(item.getValue(), defaultValue);
        }
        return defaultValue;
    }

    public static void putFloat(String key, float value) {
        KeyValueQueries.save(new KvtItem(key, String.valueOf(value), KvtManager
                .getDbVersion()));
    }

    public static float getFloat(String key, float defaultValue) {
        KvtItem item = KeyValueQueries.queryByTypeAndKey(
                KvtManager.getDbVersion(), key);

        if (item != null) {
            return SafeParser.parseFloatOrDefault(item.getValue(),
                    defaultValue);
        }
        return defaultValue;
    }

    public static void putLong(String key, long value) {
        KeyValueQueries.save(new KvtItem(key, String.valueOf(value), KvtManager
                .getDbVersion()));
    }

    public static long getLong(String key, long defaultValue) {
        KvtItem item = KeyValueQueries.queryByTypeAndKey(
                KvtManager.getDbVersion(), key);

        if (item != null) {
            return SafeParser.parseLongOrDefault(item.getValue(), defaultValue);
        }
        return defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        // Stored as the text "true" or "false".
        KeyValueQueries.save(new KvtItem(key, String.valueOf(value), KvtManager
                .getDbVersion()));
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        KvtItem item = KeyValueQueries.queryByTypeAndKey(
                KvtManager.getDbVersion(), key);

        if (item != null) {
            return SafeParser.parseBooleanOrDefault(item.getValue(),
                    defaultValue);
        }
        return defaultValue;
    }
}
