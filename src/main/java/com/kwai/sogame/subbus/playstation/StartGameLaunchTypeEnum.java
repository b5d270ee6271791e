/*
 * Annotates launch types as ints from 0 to 1 and tests for the default.
 */
package com.kwai.sogame.subbus.playstation;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StartGameLaunchTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 1)
    public @interface SGTE {
    }

    public static final boolean isDefaultLaunchType(@SGTE int launchType) {
        // Only 0 is the default; 1 returns false.
        return launchType == 0;
    }

}
