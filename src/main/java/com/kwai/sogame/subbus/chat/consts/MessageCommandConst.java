/*
 * String command names for single and group chat message requests and for server pushes. They are
 * set as packet commands, the same way TempChatRoomBiz uses its own command class, so each value
 * must match the server's name character for character.
 */
package com.kwai.sogame.subbus.chat.consts;

/**
 * 聊天消息相关的指令
 */
public class MessageCommandConst {

    //发送消息命令
    public static final String CMD_SEND = "Message.Send";
    /**
     * 群聊组件
     */
    public static final String CMD_DISCUSSION_SEND = "Message.DiscussionSend";
    /**
     * These are the group chat versions of pull old, pull new and read; the single chat versions
     * are CMD_PULL_OLD, CMD_PULL_NEW and CMD_READ.
     */
    public static final String CMD_DISCUSSION_PULL_OLD = "Message.DiscussionPullOld";
    public static final String CMD_DISCUSSION_PULL_NEW = "Message.DiscussionPullNew";
    public static final String CMD_DISCUSSION_READ = "Message.DiscussionRead";

    //消息读取
    public static final String CMD_READ = "Message.Read";

    //拉取旧消息
    public static final String CMD_PULL_OLD = "Message.PullOld";

    //拉取新消息
    public static final String CMD_PULL_NEW = "Message.PullNew";

    //Message.Session
    public static final String CMD_SESSION = "Message.Session";

    //Message.SessionRemove
    public static final String CMD_SESSION_REMOVE = "Message.SessionRemove";

    //Push.Message 推送单聊消息
    public static final String CMD_PUSH_MESSAGE = "Push.Message";


    //Push.DiscussionMessage 推送群聊消息
    public static final String CMD_PUSH_DISCUSSION_MESSAGE = "Push.DiscussionMessage";

    //Push.Message.Read
    public static final String CMD_PUSH_READ = "Push.Message.Read";

    //Message.ReadSeq
    public static final String CMD_MESSAGE_READ_SEQ = "Message.ReadSeq";

    //Push.Session
    public static final String CMD_PUSH_SESSION = "Push.Session";

    //Push.Message.Peer.Input.Status
    public static final String CMD_PUSH_MESSAGE_PEER_INPUT_STATUS = "Push.Message.Peer.Input.Status";
    /**
     * It has a Game prefix, unlike the push constant just above, so the two are separate commands
     * even though their names look alike.
     */
    public static final String CMD_MESSAGE_PEER_INPUT_STATUS = "Game.Message.Peer.Input.Status";
    //清除聊天记录
    public static final String CMD_CLEAR = "Message.Clear";

    //删除单聊的一条消息
    public static final String CMD_DELETE = "Message.Delete";

    //消息撤回
    public static final String CMD_CANCEL = "Message.Cancel";
}
