/*
 * Predicates over skin status codes 0 to 3, range-checked by lint only: 3 is locked, 1 owned and 2
 * used, while 0 matches none of them. isUsing and isUse both delegate to isUsed, so changing
 * isUsed changes all three answers.
 */
package com.kwai.sogame.subbus.game.skin.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameSkinStatusEnum {

    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GSTE {
    }

    public static boolean isUsed(@GSTE int status) {
        return 2 == status;
    }

    public static boolean isOwned(@GSTE int status) {
        return 1 == status;
    }

    public static boolean isLocked(@GSTE int status) {
        return 3 == status;
    }

    /** In use, the same state as isUsed. */
    public static boolean isUsing(@GSTE int status) {
        return isUsed(status);
    }

    public static boolean isUse(@GSTE int status) {
        return isUsed(status);
    }

}
