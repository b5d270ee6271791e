/*
 * Sorts an int code into four groups, and exactly one matches any value. For example, 5 is
 * positive, -5 is negative and -123456 matches only isSentinel.
 */
package com.kwai.sogame.subbus.playstation.data;

public final class ResultCodes {

    public static boolean isPositive(int code) {
        return code > 0;
    }

    public static boolean isNegative(int code) {
        return code < 0 && code != -123456;
    }

    public static boolean isZero(int code) {
        return code == 0;
    }

    public static boolean isSentinel(int code) {
        return code == -123456;
    }
}
