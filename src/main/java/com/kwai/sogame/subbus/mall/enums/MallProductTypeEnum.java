/*
 * Integer product-type codes from 0 to 6, checked at compile time through the source-only
 * MallProductType annotation, with static helpers that test a code for one value or for not being
 * 3, 4 or 5.
 */
package com.kwai.sogame.subbus.mall.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MallProductTypeEnum {
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 6)
    public @interface MallProductType {

    }

    public static boolean isType3(@MallProductType int type) {
        return 3 == type;
    }

    public static boolean isType4(@MallProductType int type) {
        return 4 == type;
    }

    public static boolean isType5(@MallProductType int type) {
        return 5 == type;
    }

    public static boolean isType6(@MallProductType int type) {
        return 6 == type;
    }

    public static boolean isType2(@MallProductType int type) {
        return 2 == type;
    }

    /**
     * Negative test: the codes 0, 1, 2 and 6 give true, and so does any code outside the annotated
     * range, such as 7.
     */
    public static boolean isNotType34Or5(@MallProductType int type) {
        return type != 3 && type != 5 && type != 4;
    }

}
