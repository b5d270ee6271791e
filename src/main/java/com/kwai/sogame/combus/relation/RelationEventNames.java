/*
 * Holds the dot-separated "Area.Action" names for profile, friend, blacklist, phone lookup,
 * recommendation, push and achievement events as public string constants. The class has no state
 * or methods, so callers only read these values.
 */
package com.kwai.sogame.combus.relation;

/**
 * 关系模块的名称常量
 */
public class RelationEventNames {
    public static final String GET = "Profile.Get";
    public static final String BATCH = "Profile.Batch";
    public static final String UPDATE = "Profile.Update";
    public static final String BATCH_ONLINE_TIME = "Profile.BatchOnlineTime";
    public static final String REMARK = "Profile.Remark";

    public static final String DETAIL_BATCH = "Profile.Detail.Batch";

    public static final String OTHER = "Profile.Other";

    // Friend related
    public static final String FRIEND_GET = "Friend.Get";
    public static final String FRIEND_ADD = "Friend.Add";
    public static final String FRIEND_DELETE = "Friend.Delete";
    public static final String FRIEND_ACK = "Friend.Ack";

    public static final String BLACK_LIST_ADD = "BlackList.Add";
    public static final String BLACK_LIST_DELETE = "BlackList.Delete";
    public static final String BLACK_LIST_GET = "BlackList.Get";

    public static final String FIND_PHONE_NO = "Find.PhoneNo";

    public static final String FRIEND_RECOMMEND_LIST = "Friend.RecommendList";
    public static final String FRIEND_RECO_ACTION = "Friend.Reco.Action";
    public static final String FRIEND_REQUEST_LIST = "Friend.RequestList";

    public static final String FRIEND_NEW_REQUEST_COUNT = "Friend.NewRequestCount";
    public static final String FRIEND_RESET_REQUEST_COUNT = "Friend.ResetRequestCount";
    public static final String PUSH_DATA_UPDATE = "Push.DataUpdate";
    /**
     * Holds the same string as BATCH_ONLINE_TIME, so any lookup by value treats both as one name,
     * and a string switch using both as case labels would fail to compile as duplicate labels.
     */
    public static final String BATCH_ONLINE_TIME_ALT = "Profile.BatchOnlineTime";

    public static final String ACHIEVEMENT_GET_PROFILE = "Achievement.Get.Profile";

    /**
     * Starts with the full BATCH value, so matching names by prefix would catch this one too.
     */
    public static final String PROFILE_BATCH_WITH_RELATION = "Profile.Batch.With.Relation";

}
