/*
 * Holds helpers that test an int status code for equality with 1, 2 or 3. It also declares a
 * source-retained annotation that limits such codes to the range 0 through 3.
 */
package com.kwai.sogame.subbus.avatarframe.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AvatarFrameStatusEnum {
    public static boolean isStatusOne (int result) {
        return 1 == result;
    }

    public static boolean isStatusTwo (int result) {
        return 2 == result;
    }

    public static boolean isStatusThree (int result) {
        return 3 == result;
    }

    @IntRange(from = 0L, to = 3L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface AFSE{}
}
