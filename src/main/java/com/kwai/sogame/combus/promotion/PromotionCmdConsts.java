package com.kwai.sogame.combus.promotion;

/**
 * 服务器命令字
 */

public class PromotionCmdConsts {

    //获取所有活动列表
    public static final String CMD_PROMOTION_LIST = "Promotion.List";
    //上报活动操作
    public static final String CMD_PROMOTION_ACTION = "Promotion.Action";
    //对某个活动的统计数据
    public static final String CMD_USER_JOIN_COUNT = "Promotion.User.Join.Count";
    //推送活动改变
    public static final String CMD_PUSH_PROMOTION_EXTRA = "Push.Promotion.Extra";
}
