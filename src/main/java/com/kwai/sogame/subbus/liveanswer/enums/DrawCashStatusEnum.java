package com.kwai.sogame.subbus.liveanswer.enums;

/**
 * Status codes are 1 applying, 2 processing and 3 success. Any other value fails all three checks.
 */
public class DrawCashStatusEnum {
    public static boolean isApplying(int status) {
        return status == 1;
    }
    public static boolean isProcessing(int status) {
        return status == 2;
    }

    public static boolean isSuccess(int status) {
        return status == 3;
    }
}
