/*
 * Holds the command name strings the share feature uses for its request, feedback and push
 * messages.
 */
package com.kwai.sogame.combus.share.consts;

public class ShareCmdConsts {

    // 请求第三方分享信息
    public static final String CMD_SHARE_INFO_REQ = "Game.Third.Party.Share.Info";
    // 分享反馈信息
    public static final String CMD_SHARE_FEEDBACK = "Game.Share.Feedback";

    // 游戏分享推送
    public static final String CMD_PUSH_GAME_SHARE = "Push.Game.Share";
}
