package com.kwai.sogame.subbus.chat.view;

import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages one conversation screen shows, in memory: filled by its loader from the message
 * store and kept in step with the store's change events. Changed only on the conversation's
 * handler thread; readers get snapshots.
 */
public class ChatMessageListStore {

    private final List<ChatMessage> messages = new ArrayList<>();
    private long ownerId;

    /** The conversation the list belongs to (its target id). */
    public synchronized void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public synchronized long getOwnerId() {
        return ownerId;
    }

    /** The oldest seq held (the anchor for loading older messages); 0 while empty. */
    public synchronized long getTargetId() {
        long min = 0;
        for (ChatMessage message : messages) {
            if (message.getSeq() > 0 && (min == 0 || message.getSeq() < min)) {
                min = message.getSeq();
            }
        }
        return min;
    }

    /** Every message held, newest first (ChatMessage.CHAT_MESSAGE_COMPARATOR; the adapter reverses it). */
    public synchronized List<ChatMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** The messages that are shown (hidden ones left out), in the same order. */
    public synchronized List<ChatMessage> getDisplayMessages() {
        List<ChatMessage> shown = new ArrayList<>(messages.size());
        for (ChatMessage message : messages) {
            if (!message.isHidden()) {
                shown.add(message);
            }
        }
        return shown;
    }

    /**
     * Adds the messages; one already held (same id) is replaced. A recall (type 20) is left out: it
     * only marks its message, which the store turns into the notice.
     */
    public synchronized void insertMessages(List<? extends ChatMessage> list) {
        if (list == null) {
            return;
        }
        for (ChatMessage message : list) {
            if (message != null && !ChatMessageTypeEnum.isType20(message.getMsgType())) {
                int index = indexOf(message);
                if (index >= 0) {
                    messages.set(index, message);
                } else {
                    messages.add(message);
                }
            }
        }
        Collections.sort(messages, ChatMessage.CHAT_MESSAGE_COMPARATOR);
    }

    /** Replaces the messages held under the same id; others are not added. */
    public synchronized void updateMessages(List<? extends ChatMessage> list) {
        if (list == null) {
            return;
        }
        for (ChatMessage message : list) {
            int index = message == null ? -1 : indexOf(message);
            if (index >= 0) {
                messages.set(index, message);
            }
        }
        Collections.sort(messages, ChatMessage.CHAT_MESSAGE_COMPARATOR);
    }

    public synchronized void deleteMessages(List<? extends ChatMessage> list) {
        if (list == null) {
            return;
        }
        for (ChatMessage message : list) {
            int index = message == null ? -1 : indexOf(message);
            if (index >= 0) {
                messages.remove(index);
            }
        }
    }

    /** Drops every message (the screen is reset or released). */
    public synchronized void flush() {
        messages.clear();
    }

    private int indexOf(ChatMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage held = messages.get(i);
            if (held.getId() == message.getId()
                    || (message.getClientSeq() > 0 && held.getClientSeq() == message.getClientSeq())) {
                return i;
            }
        }
        return -1;
    }
}
