/*
 * Holds the command names that FriendFollowBiz sets on each PacketData to route follow, fan and
 * notification requests; the idol-list-with-status command is not here but written inline in
 * getSortInfo.
 */
package com.kwai.sogame.combus.relation.follow;

public class FriendFollowConst {

    public static final String CMD_FRIEND_FOLLOW = "Friend.Follow";//关注
    public static final String CMD_FRIEND_FOLLOW_CANCEL = "Friend.Follow.Cancel";//取消关注
    public static final String CMD_FRIEND_CONCERNED = "Friend.IdolsList";//关注列表
    public static final String CMD_FRIEND_FANS_LIST = "Friend.FansList";//粉丝列表
    public static final String CMD_FRIEND_IS_FANS = "Friend.Fans.IsFans";//是否粉丝
    public static final String CMD_FRIEND_FANS_DELETE = "Friend.Fans.Delete";//删除粉丝
    public static final String CMD_FRIEND_FOLLOW_NOTIFICATION = "Friend.Follow.Notification";//新的粉丝数
}
