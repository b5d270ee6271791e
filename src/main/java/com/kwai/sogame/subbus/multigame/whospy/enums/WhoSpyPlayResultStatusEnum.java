/*
 * Holds the match result code WIN and the checks that compare a result status against it. Any
 * other value counts as not a win.
 */
package com.kwai.sogame.subbus.multigame.whospy.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 谁是卧底比赛结果状态
 *
 */
public class WhoSpyPlayResultStatusEnum {

    /** 胜利 */
    public static final int WIN = 2;

    /**
     * 是否是胜利
     */
    public static final boolean isPlayResultWin(@WSRRS int playResultStatus){
        return playResultStatus == WIN;
    }

    /** WIN is the civilians' win. */
    public static final boolean isCivilianWin(int playResultStatus) {
        return isPlayResultWin(playResultStatus);
    }

    /**
     * Source-retention marker with no members, so it is discarded at compile time and restricts
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WSRRS {
    }

}
