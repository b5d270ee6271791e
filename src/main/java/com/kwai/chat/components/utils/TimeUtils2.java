package com.kwai.chat.components.utils;

/**
 * Another name of {@link NumberUtils}, with the time text parse its callers use.
 */
public class TimeUtils2 extends NumberUtils {

    /** Milliseconds in the text, or 0 when it holds no number. */
    public static long parseTime(String text) {
        return parseLongOrDefault(text, 0L);
    }
}
