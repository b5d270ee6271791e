package com.kwai.sogame.subbus.chat.consts;

/**
 * 多人房的聊天消息信令的static命令码
 */

public class MutiGameRoomMessageConst {
    //多人房的消息推送
    public static final String CMD_MULTIPLATER_MESSAGE_PUSH = "Push.MultiPlayerGameRoom.Message";

    //多人房pulloldparam
    public static final String CMD_MULTIPLATER_MESSAGE_PULLOLD = "MultiPlayerGameRoom.Message.PullOld";

    //多人房消息sendparam
    public static final String CMD_MULTIPLAYER_MESSAGE_SEND = "MultiPlayerGameRoom.Message.Send";
}
