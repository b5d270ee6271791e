/*
 * Declares the badge type range 0 to 7 as a source-only annotation, plus one equality predicate
 * for each type that BadgeManager handles.
 */
package com.kwai.sogame.combus.badge;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BadgeTypeEnum {

    /**
     * The range is checked by lint at compile time only. At runtime any int passes through, and
     * each predicate returns false for values it does not match.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 7)
    public @interface BE {
    }

    public static boolean isType1(@BE int badgeType) {
        return 1 == badgeType;
    }

    public static boolean isType2(@BE int badgeType) {
        return 2 == badgeType;
    }

    public static boolean isType4(@BE int badgeType) {
        return 4 == badgeType;
    }

    public static boolean isType5(@BE int badgeType) {
        return 5 == badgeType;
    }

    public static boolean isType6(@BE int badgeType) {
        return 6 == badgeType;
    }

    public static boolean isType7(@BE int badgeType) {
        return 7 == badgeType;
    }
}
