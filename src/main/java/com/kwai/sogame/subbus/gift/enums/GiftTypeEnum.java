/*
 * Holds a source-only lint annotation that restricts gift types to 0 through 3, plus static checks
 * on a type int. Combo is 2 and luxury is 3, special means either of those, and positive means
 * anything above zero. So type 1 is positive but not special.
 */
package com.kwai.sogame.subbus.gift.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GiftTypeEnum {

    /**
     * 礼物类型
     */
    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftType {
    }

    public static boolean isSpecialGift(int type) {
        return isComboGift(type) || isLuxuryGift(type);
    }

    public static boolean isComboGift(int type) {
        return 2 == type;
    }

    public static boolean isLuxuryGift(int type) {
        return 3 == type;
    }

    public static boolean isPositive(int type) {
        return type > 0;
    }


}
