/*
 * Dot-separated command name strings for music note and medal requests and for server pushes about
 * notes, medals, close-friend online events and follow notices.
 */
package app.core;

public class MusicMedalCmds {

    //发送乐符
    public static final String userPlayMusicNoteCmd = "User.Play.Music.Note";
    //接收乐符
    public static final String pushPlayMusicNoteCmd = "Push.Play.Music.Note";
    //勋章列表
    public static final String userMedalListCmd = "User.Medal.List";
    //勋章更新
    public static final String pushMedalUpdateCmd = "Push.Medal.Update";
    //密友上线
    public static final String pushCloseFriendOnlineCmd = "Push.Close.Friend.Online";
    //好友关注通知
    public static final String pushFriendFollowNotificationCmd = "Push.Friend.Follow.Notification";
}
