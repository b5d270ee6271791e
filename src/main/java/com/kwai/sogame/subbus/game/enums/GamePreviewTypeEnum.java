/*
 * Tests a preview type for 1 or 2. GPTE lets lint check values from 0 to 2, so 0 matches neither
 * test.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GamePreviewTypeEnum {

    public static boolean isPreviewTypeOne(int type) {
        return 1 == type;
    }

    public static boolean isPreviewTypeTwo(int type) {
        return 2 == type;
    }

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GPTE {
    }
}
