/*
 * Defines three byte codes for statistics data types, with checks that take an int, which Java
 * compares against the widened byte, and a source-only annotation limiting values to 0 through 2.
 */
package com.kwai.sogame.combus.statistics;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatisticsDataTypeEnum {

    public final static byte TYPE_ZERO = 0;

    public final static byte TYPE_ONE = 1;

    public final static byte TYPE_TWO = 2;

    public static boolean isTypeZero(int type) {
        return type == TYPE_ZERO;
    }

    public static boolean isTypeOne(int type) {
        return TYPE_ONE == type;
    }

    public static boolean isTypeTwo(int type) {
        return TYPE_TWO == type;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = TYPE_ZERO, to = TYPE_TWO)
    public @interface SDT{}
}
