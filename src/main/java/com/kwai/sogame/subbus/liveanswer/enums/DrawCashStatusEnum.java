/*
 * Tests a draw-cash status int: isApplying, isProcessing and isSuccess match 1, 2 and 3, and DCSE
 * marks ints that lint should keep within that 1 to 3 range.
 */
package com.kwai.sogame.subbus.liveanswer.enums;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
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

    @IntRange(from = 1L, to = 3L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface DCSE {
    }
}
