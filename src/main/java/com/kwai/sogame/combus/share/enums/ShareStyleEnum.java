/*
 * Holds integer share style codes, with helpers that test a code or reduce it to one of two
 * concrete styles.
 */
package com.kwai.sogame.combus.share.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareStyleEnum {
    public static final int STYLE_AUTO = 0;
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_ZERO = 3;

    /**
     * 归一化style 0->2, 1->1, 其余->2
     * @return 2 or 1
     */
    public static int normalizeStyle(int style) {
        // Only STYLE_ONE maps to itself, so STYLE_ZERO (3) or an unknown value such as 7 also ends
        // at STYLE_TWO.
        switch (style) {
            case STYLE_AUTO:
                return STYLE_TWO;
            case STYLE_ONE:
                return STYLE_ONE;
            default:
                return STYLE_TWO;
        }
    }

    public static boolean isStyleOne(@SSE int style) {
        return STYLE_ONE == style;
    }

    public static boolean isStyleTwo(@SSE int style) {
        return STYLE_TWO == style;
    }


    /**
     * Compares against STYLE_AUTO (0), not STYLE_ZERO; isStyleThree is the check that matches
     * STYLE_ZERO (3).
     */
    public static boolean isStyleZero(int style) {
        return style == STYLE_AUTO;
    }

    public static boolean isStyleThree(int style) {
        return STYLE_ZERO == style;
    }

    /**
     * The range ends at STYLE_TWO, so STYLE_ZERO (3) lies outside the values this annotation
     * admits.
     */
    @IntRange(from = STYLE_AUTO, to = STYLE_TWO)
    @Retention(RetentionPolicy.SOURCE)
    public @interface SSE {

    }
}
