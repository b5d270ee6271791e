package app.core;

/**
 * Command name strings that FriendApi2 places in each request packet next to the serialized
 * request.
 */
public class FriendCmds {

    //关注我的用户
    public static final String kuaishouFansListCmd = "Friend.KuaishouFansList";
    //邀请
    public static final String sendInvitationCmd = "Friend.SendInvitation";
    //快手授权
    public static final String kuaishouAuthorizeCmd = "Friend.KuaishouAuthorize";
    //第三方好友
    public static final String thirdPartyListCmd = "Friend.ThirdPartyList";
    //好友总数
    public static final String friendCountCmd = "Friend.Count";

}
