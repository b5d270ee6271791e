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


    // The low byte is the engine type, the next byte its variant (0x205 is type 5, variant 2).
    public static boolean isType3(int engineType) {
        return isEngineTypeThree(engineType);
    }

    public static boolean isType4(int engineType) {
        return isEngineTypeFour(engineType);
    }

    public static boolean isType5(int engineType) {
        return isEngineTypeFive(engineType);
    }

    public static boolean isType4Variant1(int engineType) {
        return 0x104 == engineType;
    }

    public static boolean isType4Variant2(int engineType) {
        return 0x204 == engineType;
    }

    public static boolean isType5Variant2(int engineType) {
        return isExtendedEngineType(engineType);
    }

    /** Engine types 4 and 5 cannot be launched from the game lists that filter on this check. */
    public static boolean isInvalidEngine(int engineType) {
        return isType4(engineType) || isType5(engineType);
    }

    /** Type 3 games are unsupported when started by launch type 1. */
    public static boolean isWebEngine(int engineType) {
        return isType3(engineType);
    }

    /** Type 4 games are installed as Android packages (apk games, variants 0x104 and 0x204). */
    public static boolean isPackageEngine(int engineType) {
        return isEngineTypeFour(engineType);
    }

    /** Type 1 is the Cocos engine, which is also shipped in the assets. */
    public static boolean isCocos2D(int engineType) {
        return isEngineTypeOne(engineType);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GET {
    }
}
