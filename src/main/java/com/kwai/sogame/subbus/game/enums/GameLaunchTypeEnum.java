/*
 * Recognises launch type 1, which isLinkLaunch also reports; GLTE lets lint check values from 0 to
 * 1.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameLaunchTypeEnum {

    public static boolean isLaunchTypeOne(int type) {
        return 1 == type;
    }


    public static boolean isLinkLaunch(int type) {
        return isLaunchTypeOne(type);
    }

    @IntRange(from = 0, to = 1)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GLTE {
    }
}
