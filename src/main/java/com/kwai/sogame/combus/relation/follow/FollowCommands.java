package com.kwai.sogame.combus.relation.follow;

/**
 * 关注相关接口
 */
public class FollowCommands {

    /**
     * 关注某个用户
     */
    public static final String FOLLOW_COMMAND = "Friend.Follow";

    /**
     * 取消关注
     */
    public static final String FOLLOW_CANCEL_COMMAND = "Friend.Follow.Cancel";

    /**
     * 粉丝列表
     */
    public static final String FANS_LIST_COMMAND = "Friend.FansList";

    /**
     * 关注列表
     */
    public static final String IDOLS_LIST_COMMAND = "Friend.IdolsList";

    /**
     * 判断用户是不是我的粉丝
     */
    public static final String IS_FANS_COMMAND = "Friend.Fans.IsFans";

    /**
     * 删除粉丝
     */
    public static final String FANS_DELETE_COMMAND = "Friend.Fans.Delete";

    /**
     * 获取关注推送消息
     */
    public static final String FOLLOW_NOTIFICATION_COMMAND = "Friend.Follow.Notification";


}
