package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a glory item is unlocked, as the server sends it (ImGameAchievement): 1 by playing any game from
 * the game hall, 2 by playing the game the item names.
 */
public class GloryUnlockTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface GUTE {

    }

    public static boolean isPlayAnyGame(@GUTE int type) {
        return 1 == type;
    }

    public static boolean isPlaySpecificGame(@GUTE int type) {
        return 2 == type;
    }
}
