/*
 * Sorts integer result codes into four groups: positive, zero as success, negative errors, and
 * -123456, which counts as timeout rather than error.
 */
package com.kwai.sogame.subbus.playstation.data;

public final class ErrorCodeUtils {
    public static boolean isPositive(int code) {
        return code > 0;
    }

    public static boolean isError(int code) {
        // So -1 is an error while -123456 is not; only isTimeout reports that value.
        return code < 0 && code != -123456;
    }

    public static boolean isSuccess(int code) {
        return code == 0;
    }

    public static boolean isTimeout(int code) {
        return code == -123456;
    }
}
