package com.kwai.chat.components.utils;

/**
 * Date and duration text; the rules are those of {@link DateUtils2}.
 */
public class TimeUtils extends DateUtils2 {

    public static boolean isWithinWeek(long time) {
        return isWithinSixDays(time);
    }

    public static String formatTime(long time) {
        return formatDate(time);
    }
}
