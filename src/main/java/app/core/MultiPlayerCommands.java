/*
 * Topic strings for multi-player game room messages; ChatMessageSender sends multi-player room
 * messages on the send topic.
 */
package app.core;

public class MultiPlayerCommands {

    //发送多人游戏消息
    public static final String MULTI_PLAYER_SEND = "MultiPlayerGameRoom.Message.Send";

    //多人游戏消息推送
    public static final String PUSH_MULTI_PLAYER_MESSAGE = "Push.MultiPlayerGameRoom.Message";

    //多人游戏拉取消息
    public static final String MULTI_PLAYER_PULL_OLD = "MultiPlayerGameRoom.Message.PullOld";
}
