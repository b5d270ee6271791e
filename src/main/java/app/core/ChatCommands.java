/*
 * Constant topic strings for direct and discussion chat requests and server pushes.
 * ChatMessageSender and ConversationBiz send packets on some of these topics, so changing a value
 * changes what is sent on the wire.
 */
package app.core;

public class ChatCommands {

    public static final String PUSH_MESSAGE = "Push.Message";

    public static final String PUSH_DISCUSSION_MESSAGE = "Push.DiscussionMessage";

    public static final String SESSION = "Message.Session";

    /**
     * ChatMessageSender uses this topic for any target type that is not a multi-player room,
     * discussion or chat room.
     */
    public static final String SEND = "Message.Send";

    public static final String DISCUSSION_SEND = "Message.DiscussionSend";

    public static final String PULL_OLD = "Message.PullOld";

    public static final String DISCUSSION_PULL_OLD = "Message.DiscussionPullOld";

    public static final String PULL_NEW = "Message.PullNew";

    public static final String DISCUSSION_PULL_NEW = "Message.DiscussionPullNew";

    public static final String READ = "Message.Read";

    public static final String DISCUSSION_READ = "Message.DiscussionRead";

    /**
     * ConversationBiz.deleteSessionFromServer sends its SessionRemoveRequest on this topic.
     */
    public static final String SESSION_REMOVE = "Message.SessionRemove";

    public static final String PUSH_SESSION = "Push.Session";

    public static final String PUSH_READ = "Push.Message.Read";

    public static final String READ_SEQ = "Message.ReadSeq";

    public static final String DELETE = "Message.Delete";

    public static final String CANCEL = "Message.Cancel";

    public static final String CLEAR = "Message.Clear";
}
