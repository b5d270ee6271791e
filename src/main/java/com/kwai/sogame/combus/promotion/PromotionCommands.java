/*
 * Holds the command name strings for promotion requests: the promotion list, user join counts, and
 * click reporting.
 */
package com.kwai.sogame.combus.promotion;

/**
 * 活动相关接口命令
 *
 */

public class PromotionCommands {

    public static final String LIST_COMMAND = "Promotion.List"; //--	活动列表
    public static final String USER_JOIN_COUNT_COMMAND = "Promotion.User.Join.Count"; //	查询用户参加活动的人数
    public static final String ACTION_COMMAND = "Promotion.Action"; // 上报活动点击量

}
