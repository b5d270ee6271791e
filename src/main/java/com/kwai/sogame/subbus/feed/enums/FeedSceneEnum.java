/*
 * Holds an annotation that limits scene ints to the range 0 through 10, plus checks for scenes 1
 * and 3. convertScene maps those scene numbers onto a smaller set from 0 through 7, with several
 * inputs sharing one output.
 */
package com.kwai.sogame.subbus.feed.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * feed 场景
 */
public class FeedSceneEnum {

    @IntRange(from = 0, to = 10)
    @Retention(RetentionPolicy.SOURCE)
    public @interface FCE {
    }

    /**
     * Only the exact value 1 counts.
     */
    public static boolean isFirstScene(int scene) {
        return 1 == scene;
    }

    public static boolean isThirdScene(int scene) {
        return 3 == scene;
    }

    // 场景值转换，未知场景返回 0
    public static int convertScene(int subBusFeedScene) {
        // For example, 2 and 7 both give 5, 9 and 10 both give 7, and 11 or a negative value falls
        // through to the default.
        switch (subBusFeedScene) {
            case 1:
                return 1;
            case 2:
            case 7:
                return 5;
            case 3:
                return 2;
            case 4:
            case 8:
                return 6;
            case 5:
                return 4;
            case 6:
                return 3;
            case 9:
            case 10:
                return 7;
        }
        return 0;
    }
}
