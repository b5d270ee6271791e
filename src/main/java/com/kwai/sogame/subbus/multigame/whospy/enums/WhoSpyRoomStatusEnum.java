/*
 * Defines two sets of room states as plain ints, with one equality check per state. Constants 1
 * through 8 cover the app-side flow: idle, trial play, matching and a started match. The second
 * set of checks compares against the protocol's in-game stage numbers instead. Both sets take an
 * untyped int, so a caller must know which numbering a value comes from before choosing a check.
 */
package com.kwai.sogame.subbus.multigame.whospy.enums;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 房间状态
 *
 */
public class WhoSpyRoomStatusEnum {
    /** 空闲 */
    public static final int IDEA = 1;
    /** 正在试玩准备 */
    public static final int TRIAL_READY = 2;
    /** 正在试玩看词 */
    public static final int TRIAL_READ_WORD = 3;
    /** 正在试玩输入描述 */
    public static final int TRIAL_DESCRIBE = 4;
    /** 正在试玩投票 */
    public static final int TRIAL_VOTE = 5;
    /** 准备匹配中 */
    public static final int READY_MATCH = 6;
    /** 匹配中 */
    public static final int MATCHING = 7;

    /** 比赛中 */
    public static final int MATCH_STARTING = 8;

    /**
     * Each check in this group is a plain equality test, so a value outside 1 to 8 fails every one
     * of them.
     */
    public static boolean isIdle(@WSRS int roomStatus){
        return roomStatus == IDEA;
    }

    public static boolean isTrialReady(@WSRS int roomStatus){
        return roomStatus == TRIAL_READY;
    }

    public static boolean isTrialReadWord(@WSRS int roomStatus){
        return roomStatus == TRIAL_READ_WORD;
    }

    public static boolean isTrialDescribe(@WSRS int roomStatus){
        return roomStatus == TRIAL_DESCRIBE;
    }

    public static boolean isTrialVote(@WSRS int roomStatus){
        return roomStatus == TRIAL_VOTE;
    }

    public static boolean isReadyMatch(@WSRS int roomStatus){
        return roomStatus == READY_MATCH;
    }

    public static boolean isMatching(@WSRS int roomStatus){
        return roomStatus == MATCHING;
    }

    public static boolean isMatchStarting(@WSRS int roomStatus){
        return roomStatus == MATCH_STARTING;
    }


    // The room's stage within a game, as the who-is-spy protocol numbers it.
    public static boolean isPrepare(int roomStatus) {
        return roomStatus == ImGameWhoSpy.PREPARE;
    }

    public static boolean isGivingWord(int roomStatus) {
        return roomStatus == ImGameWhoSpy.GIVE_WORD;
    }

    public static boolean isDescribing(int roomStatus) {
        return roomStatus == ImGameWhoSpy.DESCRIBE;
    }

    public static boolean isVoting(int roomStatus) {
        return roomStatus == ImGameWhoSpy.VOTE;
    }

    /**
     * The PK checks cover the tie-break stages, which are separate from the regular DESCRIBE and
     * VOTE stages. A caller testing for describing or voting in general needs both checks.
     */
    public static boolean isPkDescribing(int roomStatus) {
        return roomStatus == ImGameWhoSpy.PK_DESCRIBE;
    }

    public static boolean isPkVoting(int roomStatus) {
        return roomStatus == ImGameWhoSpy.PK_VOTE;
    }

    public static boolean isRoundEnd(int roomStatus) {
        return roomStatus == ImGameWhoSpy.ROUND_RESULT;
    }

    public static boolean isSpyGuessing(int roomStatus) {
        return roomStatus == ImGameWhoSpy.SPY_GUESS;
    }

    /**
     * Used only by the first group of checks. With source retention and no members, it enforces
     * nothing on the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WSRS {
    }
}
