package com.kwai.sogame.subbus.multigame.whospy.enums;

/**
 * 谁是卧底用户身份
 */
public class WhoSpyUserRoleEnum {

    /** 卧底 */
    public static final int SPY = 1;
    /** 平民 */
    public static final int CIVILIAN = 2;

    public static final boolean isSpy(int role) {
        return role == SPY;
    }

    public static final boolean isCivilian(int role) {
        return role == CIVILIAN;
    }
}
