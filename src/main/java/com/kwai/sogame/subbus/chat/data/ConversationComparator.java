/*
 * Orders conversations for display: nulls go last, higher getPriority() values come first, and
 * among equal priorities the most recently updated conversation comes first.
 */
package com.kwai.sogame.subbus.chat.data;

import java.util.Comparator;

final class ConversationComparator implements Comparator<ChatConversation> {
    @Override
    public int compare(ChatConversation lhs, ChatConversation rhs) {
        return compareConversations(lhs, rhs);
    }

    /**
     * Example: priorities 5 and 3 return -1, so the priority-5 conversation sorts first whatever
     * the times. With equal priorities, updated times 2000 and 1000 also give -1.
     */
    public int compareConversations(ChatConversation lhs, ChatConversation rhs) {
        if (lhs == null && rhs != null)
            return 1;
        if (lhs != null && rhs == null)
            return -1;
        if (lhs == null && rhs == null) {
            return 0;
        }

        if (lhs.getPriority() > rhs.getPriority())
            return -1;
        if (lhs.getPriority() < rhs.getPriority())
            return 1;
        if (lhs.getUpdatedTime() > rhs.getUpdatedTime()) {
            return -1;
        }
        if (lhs.getUpdatedTime() < rhs.getUpdatedTime()) {
            return 1;
        }
        return 0;
    }

}
