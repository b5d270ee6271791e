/*
 * Holds MUSE, which lets lint check statuses 0 to 2, and a test for status 2; there is no test
 * here for 0 or 1.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MatchUserStatusEnum {

    public static boolean isMatchUserStatusTwo(int status) {
        return 2 == status;
    }

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MUSE {
    }

}
