package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Path types 1 to 4 are straight, smooth, dashed and arrow. Type 0 matches none of the checks.
 */
public class GraffitiPathTypeEnum {
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface GPTE{}

    public static boolean isSmoothPath(@GPTE int pathType) {
        return  2 == pathType;
    }

    public static boolean isDashedPath(@GPTE int pathType) {
        return  3 == pathType;
    }

    public static boolean isArrowPath(@GPTE int pathType) {
        return  4 == pathType;
    }

    public static boolean isStraightPath(@GPTE int pathType) {
        return  1 == pathType;
    }
}
