package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An award's type as the server sends it (ImGameAchievement): 1 platform coins, 2 a game skin, 3 a
 * medal, 4 an avatar frame, 5 a loading image, 6 level experience.
 */
public class GloryAwardTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 6)
    public @interface GATE {

    }

    public static boolean isTypeOne(@GATE int type) {
        return 1 == type;
    }

    public static boolean isCoin(@GATE int type) {
        return isTypeOne(type);
    }

    public static boolean isGoldCoin(@GATE int type) {
        return isTypeOne(type);
    }

    public static boolean isSkin(@GATE int type) {
        return 2 == type;
    }

    public static boolean isAvatarFrame(@GATE int type) {
        return 4 == type;
    }

    public static boolean isLoadingImage(@GATE int type) {
        return 5 == type;
    }

    /** The awards that can be put in use: a skin, an avatar frame, a loading image. */
    public static boolean isUsable(@GATE int type) {
        return isSkin(type) || isAvatarFrame(type) || isLoadingImage(type);
    }
}
