/*
 * Integer codes for gift kinds, a check for the VIP kind, and a source-only annotation that limits
 * annotated ints to 0 through 2.
 */
package com.kwai.sogame.subbus.payment.gift.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GiftTypeEnum {

    public static final int TYPE_BASE = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_VIP = 2;

    public static boolean isVip(int type) {
        return TYPE_VIP == type;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 2L)
    public static @interface GiftType {

    }

}
