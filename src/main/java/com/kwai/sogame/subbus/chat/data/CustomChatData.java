/*
 * Chat message subtype that carries a second text plus a hint, an index and a total counter, each
 * set through setters after construction.
 */
package com.kwai.sogame.subbus.chat.data;

import app.core.MessageEntity;

public class CustomChatData extends ChatMessage {

    private String text2;
    private String hint;
    private int index;
    private int total;

    /**
     * Uses the chat partner's user id also as this message's messageId.
     */
    public CustomChatData(long chatUserId) {
        super(chatUserId);
        this.messageId = chatUserId;
    }

    public CustomChatData(MessageEntity content, String text2) {
        super(content);
        this.text2 = text2;
    }

    /**
     * Only returns text2, which is null unless set by the second constructor or by setText2.
     */
    public String fixContentType() {
        return text2;
    }

    public void setText2(String text) {
        text2 = text;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the content field inherited from ChatMessage, typed as ChatMessageData.
     */
    @Override
    public ChatMessageData getContent() {
        return content;
    }
}
