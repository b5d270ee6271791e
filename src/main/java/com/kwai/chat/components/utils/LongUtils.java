package com.kwai.chat.components.utils;

/**
 * Unboxing with 0 for null; see {@link SafeParser}.
 */
public class LongUtils extends SafeParser {

    public static long unbox(Long value) {
        return unboxLong(value);
    }
}
