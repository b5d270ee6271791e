package com.kwai.sogame.subbus.multigame.whospy.enums;

/**
 * 谁是卧底一轮投票的结果
 */
public class WhoSpyRoundResultStatusEnum {

    /** 卧底出局 */
    public static final int SPY_OUT = 1;
    /** 平民出局 */
    public static final int CIVILIAN_OUT = 2;
    /** 无人出局 */
    public static final int DRAW = 3;

    public static final boolean isSpyOut(int status) {
        return status == SPY_OUT;
    }

    public static final boolean isCivilianOut(int status) {
        return status == CIVILIAN_OUT;
    }

    public static final boolean isDraw(int status) {
        return status == DRAW;
    }
}
