/*
 * Command names for the temporary chat room. TempChatRoomBiz sends the Get, Leave and PullOld
 * commands as packet commands. The Push names are for messages the server pushes about room
 * messages, leaving and creation.
 */
package com.kwai.sogame.subbus.chat.consts;

public class TempChatRoomCommandConst {

    //离开临时聊天室
    public static final String CMD_TEMP_CHATROOM_LEAVE = "ChatRoom.Leave";

    //发送临时聊天室消息
    public static final String CMD_TEMP_CHATROOM_SEND = "ChatRoom.Message.Send";

    //拉取旧消息
    public static final String CMD_TEMP_CHATROOM_PULLOLD = "ChatRoom.Message.PullOld";

    //拉取新消息
    public static final String CMD_TEMP_CHATROOM_PULLNEW = "ChatRoom.Message.PullNew";

    //推送消息
    public static final String CMD_PUSH_TEMP_CHATROOM_MESSAGE = "Push.ChatRoom.Message";

    //获取临时聊天室信息
    public static final String CMD_TEMP_CHATROOM_GET = "ChatRoom.Get";

    //临时聊天室离开信息推送
    public static final String CMD_PUSH_TEMP_CHATROOM_LEAVE = "Push.ChatRoom.Leave";

    //临时聊天室创建信息推送
    public static final String CMD_PUSH_TEMP_CHATROOM_CREATE = "Push.ChatRoom.Create";

}
