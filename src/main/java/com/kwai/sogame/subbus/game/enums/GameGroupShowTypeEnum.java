/*
 * Tests a group show type against each of the values 1, 2 and 3, the same range that its GGSTE
 * annotation lets lint enforce.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameGroupShowTypeEnum {

    public static boolean isShowTypeOne(int showType) {
        return 1 == showType;
    }

    public static boolean isShowTypeTwo(int showType) {
        return 2 == showType;
    }

    public static boolean isShowTypeThree(int showType) {
        return 3 == showType;
    }

    @IntRange(from = 1,
            to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GGSTE {
    }


}
