/*
 * Tests a game result for 1 or 2. GRE allows 0 to 3, so 0 and 3 match neither test.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameResultEnum {

    public static boolean isResultOne(int result) {
        return 1 == result;
    }

    public static boolean isResultTwo(int result) {
        return 2 == result;
    }

    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GRE {

    }
}
