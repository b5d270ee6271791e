/*
 * Declares a source-only lint range of 0 to 2 for gift record types. isReceiveRecord is true only
 * for 2, so 0 and 1 both return false.
 */
package com.kwai.sogame.subbus.gift.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserGiftRecordType {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface UGRT {
    }

    public static boolean isReceiveRecord(int type) {

        return type == 2;

    }


}
