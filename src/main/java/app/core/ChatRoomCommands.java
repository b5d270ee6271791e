/*
 * Topic strings for chat-room requests and pushes. ChatRoomBiz uses the get, leave and pull-old
 * topics, and ChatMessageSender sends chat-room messages on the send topic, so these values must
 * match what the server expects.
 */
package app.core;

public class ChatRoomCommands {

    //推送创建聊天室的消息
    public static final String PUSH_CHAT_ROOM_CREATE = "Push.ChatRoom.Create";

    //聊天室获取群
    public static final String CHAT_ROOM_GET = "ChatRoom.Get";

    // 离开一个聊天室
    public static final String CHAT_ROOM_LEAVE = "ChatRoom.Leave";

    // 离开聊天室的推送
    public static final String PUSH_CHAT_ROOM_LEAVE = "Push.ChatRoom.Leave";

    // 发送群消息
    public static final String CHAT_ROOM_MESSAGE_SEND = "ChatRoom.Message.Send";

    // 推送聊天室消息
    public static final String PUSH_CHAT_ROOM_MESSAGE = "Push.ChatRoom.Message";

    // 拉取群聊天记录
    public static final String CHAT_ROOM_PULL_OLD = "ChatRoom.Message.PullOld";

    // 拉取新的聊天记录
    public static final String CHAT_ROOM_PULL_NEW = "ChatRoom.Message.PullNew";
}
