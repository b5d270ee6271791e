package com.kwai.sogame.combus.share.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareTypeEnum {

    /**
     * Lint-only range check limiting annotated ints to 0 through 11; nothing is enforced at
     * runtime.
     */
    @IntRange(from = 0L, to = 11L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface STE {}

    /** 0: no scene type given; the server is then asked for scene type 3. */
    public static boolean isDefaultType(@STE int shareSceneType) {
        return shareSceneType == 0;
    }

    /** 4: a game skin image. */
    public static boolean isTypeFour(@STE int shareSceneType) {
        return shareSceneType == 4;
    }

    /** 11: a streamer image made on the device, with no share info from the server. */
    public static boolean isTypeEleven(@STE int shareSceneType) {
        return shareSceneType == 11;
    }
}
