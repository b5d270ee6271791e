/*
 * Static predicates turn the integer path types 1 to 4 used by the drawing view into named checks,
 * and GPTE is a source-only annotation for int values carrying such a type.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GraffitiPathTypeEnum {
    /**
     * Each check is an exact comparison, so 0 or any value above 4 matches none of them.
     */
    public static boolean isType1(int type) {
        return 1 == type;
    }

    public static boolean isType2(int type) {
        return 2 == type;
    }

    public static boolean isType3(int type) {
        return 3 == type;
    }

    public static boolean isType4(int type) {
        return 4 == type;
    }

    // 1 draws, 2 erases, 3 revokes (undo) and 4 goes back to an earlier stroke.
    public static boolean isNormalType(int type) {
        return isType1(type);
    }

    public static boolean isEraserType(int type) {
        return isType2(type);
    }

    public static boolean isRevokeType(int type) {
        return isType3(type);
    }

    public static boolean isBackType(int type) {
        return isType4(type);
    }

    /**
     * 画笔 画线类型
     */
    @IntRange(from = 0L, to = 4L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GPTE {
    }
}
