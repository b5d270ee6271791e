package com.kwai.chat.components.utils;

/**
 * Number parsing that gives a default instead of throwing; the parsing is that of
 * {@link SafeParser}.
 */
public class NumberUtils extends SafeParser {

    public static int parseInt(String text, int def) {
        return parseIntOrDefault(text, def);
    }

    public static long parseLong(String text, long def) {
        return parseLongOrDefault(text, def);
    }

    public static boolean parseBoolean(String text, boolean def) {
        return parseBooleanOrDefault(text, def);
    }

    /** The number in the text, or 0 when it holds none (as toLong reads it). */
    public static long parseNumber(String text) {
        return parseLongOrDefault(text, 0L);
    }

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static long toLong(Object value, long def) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? def : parseLongOrDefault(String.valueOf(value), def);
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int def) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? def : parseIntOrDefault(String.valueOf(value), def);
    }

    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        return value == null ? 0f : parseFloatOrDefault(String.valueOf(value), 0f);
    }

    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && parseBooleanOrDefault(String.valueOf(value), false);
    }

    /** Milliseconds in the text, or 0 when it holds no number. */
    public static long parseTime(String text) {
        return parseLongOrDefault(text, 0L);
    }
}
