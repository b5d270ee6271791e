/*
 * Tells which of three statistics data types an int is by exact equality with 0, 1 or 2, the range
 * that SDT marks as allowed.
 */
package com.kwai.sogame.combus.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatisticsDataTypeEnum {
    public static boolean isTypeNone(@SDT int type) {
        return 0 == type;
    }

    public static boolean isTypeFirst(@SDT int type) {
        return 1 == type;
    }

    public static boolean isTypeSecond(@SDT int type) {
        return 2 == type;
    }

    /**
     * Source retention means the 0 to 2 range is checked only by lint tools; any other int still
     * compiles and makes all three checks return false.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface SDT {

    }
}
