/*
 * Contract a conversation screen implements to expose its current sequence, session handler,
 * target type and id, and message list manager. It also takes change notifications and a subtitle.
 */
package app.core;

public interface ConversationView {

    long getCurrentSeq();

    void notifyChanged();

    ThreadHandler getSession();

    int getTargetType();

    long getTargetId();

    ChatMessageListManager getAdapter();

    void setSubtitle(String string);

}
