/*
 * Tests a home item type against single values or, in isItemTypeTwoOrFour, against either 2 or 4;
 * the GHITE annotation lets lint check values from 1 to 4.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameHomeItemTypeEnum {

    public static boolean isItemTypeOne(int type) {
        return 1 == type;
    }

    public static boolean isItemTypeTwoOrFour(int type) {
        return 2 == type || 4 == type;
    }

    public static boolean isItemTypeFour(int type) {
        return 4 == type;
    }

    public static boolean isItemTypeThree(int type) {
        return 3 == type;
    }

    public static boolean isItemTypeFive(int type) {
        return 5 == type;
    }

    @IntRange(from = 1, to = 4)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GHITE {
    }


}
