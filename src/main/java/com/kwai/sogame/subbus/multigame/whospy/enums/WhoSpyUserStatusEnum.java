package com.kwai.sogame.subbus.multigame.whospy.enums;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户状态
 *
 */
public class WhoSpyUserStatusEnum {

    /** 空闲 */
    public static final int IDEA = 1;
    /** 匹配中 */
    public static final int MATCHING = 3;
    /** 已被匹配 */
    public static final int ROOMED = 5;
    /** 等待下一关开始 */
    public static final int WAIT_NEXT_ROUND = 6;
    /** 比赛结束 */
    public static final int MATCH_ENDING = 7;

    /**
     * Values are not contiguous: 2 and 4 are unused here, so a status of 2 or 4 matches none of
     * these checks. Every check is plain equality.
     */
    public static boolean isIdle(@WSUS int userStatus){
        return userStatus == IDEA;
    }

    public static boolean isMatching(@WSUS int userStatus){
        return userStatus == MATCHING;
    }

    public static boolean isRoomed(@WSUS int userStatus){
        return userStatus == ROOMED;
    }

    public static boolean isWaitNextRound(@WSUS int userStatus){
        return userStatus == WAIT_NEXT_ROUND;
    }

    public static boolean isMatchEnding(@WSUS int userStatus){
        return userStatus == MATCH_ENDING;
    }

    /**
     * Source retention only, so the marker adds no check at run time.
     */

    // A player's state within a round, as the who-is-spy protocol numbers it.
    public static boolean isDescribing(int userStatus) {
        return userStatus == ImGameWhoSpy.USER_DESCRIBING;
    }

    public static boolean isVoted(int userStatus) {
        return userStatus == ImGameWhoSpy.USER_VOTED;
    }

    public static boolean isGuessing(int userStatus) {
        return userStatus == ImGameWhoSpy.USER_GUESS;
    }

    // A player kept under watch in a PK round (the tied ones, whom the others vote on).
    public static boolean isPk(int userStatus) {
        return userStatus == ImGameWhoSpy.USER_OBSERVERD;
    }

    public static boolean isDead(int userStatus) {
        return userStatus == ImGameWhoSpy.USER_DEAD;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WSUS {
    }

}
