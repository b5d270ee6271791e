package com.kwai.chat.components.utils;

/**
 * Text to number conversions with a default; another name of {@link NumberUtils}.
 */
public class ConvertUtils extends NumberUtils {

    public static int getInt(String text) {
        return parseIntOrDefault(text, 0);
    }

    public static int getInt(String text, int def) {
        return parseIntOrDefault(text, def);
    }

    public static long getLong(Object value) {
        return toLong(value, 0L);
    }

    public static long getLong(Object value, long def) {
        return toLong(value, def);
    }

    public static float getFloat(String text) {
        return parseFloatOrDefault(text, 0f);
    }

    public static float getFloat(String text, float def) {
        return parseFloatOrDefault(text, def);
    }

    public static boolean getBoolean(String text, boolean def) {
        return parseBooleanOrDefault(text, def);
    }
}
