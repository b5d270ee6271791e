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

    // The drawing protocol sends 0 for the brush and 1 for the eraser (a straight path here); 2
    // takes a stroke back and 3 restores one.
    public static boolean isNormalPath(@GPTE int pathType) {
        return 0 == pathType;
    }

    public static boolean isShapePath(@GPTE int pathType) {
        return isSmoothPath(pathType);
    }

    public static boolean isFillPath(@GPTE int pathType) {
        return isDashedPath(pathType);
    }
}
