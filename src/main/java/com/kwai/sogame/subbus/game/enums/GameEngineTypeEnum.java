package com.kwai.sogame.subbus.game.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GameEngineTypeEnum {

    /**
     * Only the low byte is compared, so for example 0x205 counts as type five.
     */
    public static boolean isEngineTypeOne(int engineType) {
        return 1 == (engineType & 0xFF);
    }

    public static boolean isEngineTypeThree(int engineType) {
        return 3 == (engineType & 0xFF);
    }

    @Deprecated
    public static boolean isEngineTypeFour(int engineType) {
        return 4 == (engineType & 0xFF);
    }

    public static boolean isEngineTypeFive(int engineType) {
        return 5 == (engineType & 0xFF);
    }

    public static boolean isEngineTypeSix(int engineType) {
        return 6 == (engineType & 0xFF);
    }

    /**
     * Compares the whole int, unlike the masked checks. 0x205 passes both this check and
     * isEngineTypeFive.
     */
    public static boolean isExtendedEngineType(int engineType) {
        return 0x205 == engineType;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GET {
    }
}
