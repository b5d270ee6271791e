/*
 * Defines the draw mode range 0 to 1 for lint and tests a mode for free drawing.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述: 真人你画我猜作画模式
 * <p>
 */
public final class GraffitiModeEnum {

    @IntRange(from = 0, to = 1)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GMEM {
    }

    /**
     * 判断是否自由模式
     *
     * @return true-自由模式，false-猜词模式
     */
    public static boolean isFreeDrawMode(int drawMode) {
        // Only 1 counts as free draw; 0 and any other value return false.
        return 1 == drawMode;
    }
}
