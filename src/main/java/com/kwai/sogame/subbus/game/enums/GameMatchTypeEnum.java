package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameMatchTypeEnum {

    public static boolean isMatchTypeOne(int type) {
        return 1 == type;
    }

    public static boolean isMatchTypeTwo(int type) {
        return 2 == type;
    }

    public static boolean isMatchTypeThree(int type) {
        return 3 == type;
    }

    public static boolean isMatchTypeFour(int type) {
        return 4 == type;
    }

    public static boolean isMatchTypeEight(int type) {
        return 8 == type;
    }

    public static boolean isMatchTypeNine(int type) {
        return 9 == type;
    }

    /** The preview page offers a melee (type 9) or a challenge (type 8) besides the 1v1 match. */
    public static boolean supportsMelee(int type) {
        return isMatchTypeNine(type);
    }

    public static boolean supportsChallenge(int type) {
        return isMatchTypeEight(type);
    }

    /** Type 2 is the 2-vs-2 rank match, played by teams (TeamInviteInfo). */
    public static boolean is2VS2(int type) {
        return isMatchTypeTwo(type);
    }

    public static boolean isRankMatch(int type) {
        return isMatchTypeTwo(type);
    }

    public static boolean isMatchTwoGame(int type) {
        return isMatchTypeTwo(type);
    }

    /** Type 3 is the multi-player match (GameInviteEntry). */
    public static boolean isMulti(int type) {
        return isMatchTypeThree(type);
    }

    public static boolean isTeamMatch(int type) {
        return isMatchTypeThree(type);
    }

    public static boolean isMatchThreeGame(int type) {
        return isMatchTypeThree(type);
    }

    /** Type 4 is the multi-player match played in a chat room. */
    public static boolean isMultiChatRoom(int type) {
        return isMatchTypeFour(type);
    }

    public static boolean isCustomMatch(int type) {
        return isMatchTypeFour(type);
    }

    public static boolean isMatchFourGame(int type) {
        return isMatchTypeFour(type);
    }

    /**
     * Lint accepts 0 to 9, but only 1 to 4, 8 and 9 have checks here.
     */
    @IntRange(from = 0, to = 9)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GMT {
    }
}
