/*
 * Predicates that sort skin way codes 0 to 14, checked by lint only through the source-retention
 * @IntRange: 5 and 6 count as login ways, 7 and 8 as win ways, and reward ways are exactly those
 * four.
 */
package com.kwai.sogame.subbus.game.skin.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameSkinGetWayEnum {

    @IntRange(from = 0, to = 14)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GSGWE {
    }

    public static boolean isRewardWay(@GSGWE int way) {
        return isLoginWay(way) || isWinWay(way);
    }

    public static boolean isLoginWay(@GSGWE int way) {
        return way == 5 || way == 6;
    }

    public static boolean isWinWay(@GSGWE int way) {
        return way == 7 || way == 8;
    }
}
