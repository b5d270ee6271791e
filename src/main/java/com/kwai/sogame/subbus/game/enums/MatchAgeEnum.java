/*
 * Normalises a match age to the 0 to 3 range of its MAE annotation and tests it against each value
 * in that range.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MatchAgeEnum {

    /**
     * 1, 2 and 3 pass through, and anything else, such as -1 or 4, becomes 0, so the result passes
     * exactly one of isMatchAgeZero through isMatchAgeThree.
     */
    public static int normalizeMatchAge(int matchAge) {
        if (1 == matchAge) {
            return 1;
        } else if (2 == matchAge) {
            return 2;
        } else if (3 == matchAge) {
            return 3;
        } else {
            return 0;
        }
    }

    public static boolean isMatchAgeZero(int matchAge) {
        return matchAge == 0;
    }

    public static boolean isMatchAgeOne(int matchAge) {
        return 1 == matchAge;
    }

    public static boolean isMatchAgeTwo(int matchAge) {
        return 2 == matchAge;
    }

    public static boolean isMatchAgeThree(int matchAge) {
        return 3 == matchAge;
    }


    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MAE {
    }

}
