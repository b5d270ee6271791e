package com.kwai.sogame.subbus.game.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MediaEngine {

    public static boolean isEngineTypeThree(int engineType) {
        return engineType == 3;
    }

    /** Engine type 3 is the Arya engine (the linkmic managers branch on it under both names). */
    public static boolean isNewArya(int engineType) {
        return isEngineTypeThree(engineType);
    }

    public static boolean isArya(int engineType) {
        return isEngineTypeThree(engineType);
    }

    /**
     * SOURCE retention drops this annotation at compile time, so it is never visible at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ME {
    }
}
