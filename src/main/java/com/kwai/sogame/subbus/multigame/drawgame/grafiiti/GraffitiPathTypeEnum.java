package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Path types 1 to 4. The draw-and-guess panel, its view and the wire's DrawPath number a stroke 1 for
 * the pen (isNormalPath), 2 for the eraser (isStraightPath, painted white), 3 for an undo (isShapePath)
 * and 4 for a redo (isFillPath). Type 0 matches none of those.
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
        return  2 == pathType;
    }

    public static boolean isNormalPath(@GPTE int pathType) {
        return 1 == pathType;
    }

    public static boolean isShapePath(@GPTE int pathType) {
        return isDashedPath(pathType);
    }

    public static boolean isFillPath(@GPTE int pathType) {
        return isArrowPath(pathType);
    }
}
