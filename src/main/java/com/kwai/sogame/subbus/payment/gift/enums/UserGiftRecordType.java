/*
 * Integer codes for how a user's gift record came about (sent, received or exchanged), a check for
 * the exchange code, and a source-only annotation that limits values to 0 through 2.
 */
package com.kwai.sogame.subbus.payment.gift.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserGiftRecordType {

    public static final int TYPE_SENT = 0;
    public static final int TYPE_RECEIVED = 1;
    public static final int TYPE_EXCHANGED = 2;

    public static boolean isExchanged(int type) {
        return type == TYPE_EXCHANGED;
    }


    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 2L)
    public static @interface UGRT {

    }
}
