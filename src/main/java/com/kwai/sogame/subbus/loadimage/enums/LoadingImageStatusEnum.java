/*
 * Classifies an int image status by exact value: four static predicates test for 0, 1, 2 and 3.
 * Three named checks map 1 to locked, 2 to usable and 3 to in use by delegating to those
 * predicates. LISE is a source-retained annotation bounding such ints to 0 through 3, and any
 * other value matches no predicate. Status 0 has no named alias here.
 */
package com.kwai.sogame.subbus.loadimage.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义加载页每个图片状态枚举类
 */
public class LoadingImageStatusEnum {

    public static boolean isStatusZero(int type) {
        return type == 0;
    }

    public static boolean isStatusOne(int type) {
        return 1 == type;
    }

    public static boolean isStatusTwo (int type){
        return 2 == type;
    }

    public static boolean isStatusThree (int type){
        return 3 == type;
    }

    /** Not obtained yet (LOADING_IMAGE_NOT_OBTAINED). */
    public static boolean isLocked(int type) {
        return isStatusOne(type);
    }

    /** Obtained and free to use (LOADING_IMAGE_OBTAINED). */
    public static boolean isUsable(int type) {
        return isStatusTwo(type);
    }

    /** The one in use (LOADING_IMAGE_USING). */
    public static boolean isInUse(int type) {
        return isStatusThree(type);
    }


    /**
     * Only lint reads this range; it is not kept at runtime, so out-of-range ints still reach the
     * predicates and simply return false.
     */
    @IntRange(from = 0,
            to = 3)
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface LISE {
    }
}
