/*
 * Declares the string command keys for the relation module as public static final constants, with
 * no methods or state. They are grouped by prefix into friend, blacklist, profile, push, search,
 * achievement and user-level commands, and each value is a dotted name such as "Friend.Add".
 */
package com.kwai.sogame.combus.relation;

/**
 * 关系链模块的命令字
 *
 */
public class RelationCommandConst {

    /* Friend相关命令字 */
    public static final String COMMAND_FRIEND_ACK = "Friend.Ack";
    public static final String COMMAND_FRIEND_ADD = "Friend.Add";
    public static final String COMMAND_FRIEND_DELETE = "Friend.Delete";
    public static final String COMMAND_FRIEND_GET = "Friend.Get";
    /**
     * The friend keys from here to the reset-count key cover the recommendation list, the request
     * list, the new-request count and resetting that count.
     */
    public static final String COMMAND_FRIEND_RECOMMEND_LIST = "Friend.RecommendList";
    public static final String COMMAND_FRIEND_REQUEST_LIST = "Friend.RequestList";
    public static final String COMMAND_FRIEND_NEW_REQUEST_COUNT = "Friend.NewRequestCount";
    public static final String COMMAND_FRIEND_REQUEST_COUNT_RESET = "Friend.ResetRequestCount";
    public static final String COMMAND_FRIEND_RECO_ACTION = "Friend.Reco.Action";

     /* Blacklist相关命令字 */
    public static final String COMMAND_BLACKLIST_ADD = "BlackList.Add";
    public static final String COMMAND_BLACKLIST_DELETE = "BlackList.Delete";
    public static final String COMMAND_BLACKLIST_GET = "BlackList.Get";

       /* 个人资料相关命令字 */
    public static final String COMMAND_PROFILE_OTHER = "Profile.Other";
    /**
     * The value is "Profile.Get", not a name ending in "Me", so go by this string when matching
     * incoming commands.
     */
    public static final String COMMAND_PROFILE_ME = "Profile.Get";
    public static final String COMMAND_PROFILE_UPDATE = "Profile.Update";
    public static final String COMMAND_PROFILE_BATCH = "Profile.Batch";
    /**
     * This constant and the next hold the same string "Profile.BatchOnlineTime", so code that uses
     * either name sends or matches the same command.
     */
    public static final String COMMAND_PROFILE_BATCH_ONLINETIME = "Profile.BatchOnlineTime";
    public static final String COMMAND_PROFILE_BATCH_ONLINE_TIME = "Profile.BatchOnlineTime";
    public static final String COMMAND_PROFILE_DETAIL_BATCH = "Profile.Detail.Batch";
    public static final String COMMAND_PROFILE_REMARK = "Profile.Remark";


     /* Push相关 */
    public static final String COMMAND_PUSH_DATA_UPDATE = "Push.DataUpdate";

    /**
     * The key is "Find.PhoneNo" even though the constant name mentions a uid or number search.
     */
    public static final String COMMAND_SEARCH_UID_OR_NO = "Find.PhoneNo";

    public static final String COMMAND_GET_PROFILE_ACHIEVEMENT = "Achievement.Get.Profile";
    public static final String COMMAND_GET_PROFILE_RELATION = "Profile.Batch.With.Relation";

    /**
     * Unlike the others, this constant has no COMMAND_ prefix, but it is the same kind of command
     * string.
     */
    public static final String USER_LEVEL_GET = "User.Level.Get";

    //获取全量好友列表页面排序需求的属性
    public static final String COMMAND_GET_FRIEND_LIST_SORT_INFO = "Friend.List.With.UserStatus";

    //获取全量关注列表页面排序需求的属性
    public static final String COMMAND_GET_FOLLOW_LIST_SORT_INFO = "Friend.IdolList.With.UserStatus";

}
