/*
 * Defines the accepted range of VIP entry values, 1 to 16 inclusive, both as a source-only
 * annotation and as a runtime check.
 */
package com.kwai.sogame.subbus.payment.vip.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VipEntryEnum {
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1L, to = 16L)
    public @interface VEE {
    }

    public static boolean isValid(int vipEntry) {
        return (vipEntry >= 1 && vipEntry <= 16);
    }
}
