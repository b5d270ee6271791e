/*
 * Orders ChatRoomUser instances by the sort-key getters they inherit from ChatMessage.
 */
package com.kwai.sogame.subbus.chatroom.data;

import java.util.Comparator;

/**
 * Ascending by primary then secondary key. Equal primary and secondary keys give 0.
 */
final class ChatRoomUserComparator implements Comparator<ChatRoomUser>{
    @Override
    public int compare(ChatRoomUser lhs, ChatRoomUser rhs) {
        if (lhs.getPrimarySortKey() > rhs.getPrimarySortKey()) {
            return 1;
        } else if (lhs.getPrimarySortKey() == rhs.getPrimarySortKey()){
            if (lhs.getSecondarySortKey() > rhs.getSecondarySortKey()) {
                return 1;
            } else if (lhs.getSecondarySortKey() == rhs.getSecondarySortKey()) {
                return 0;
            }
        }
        // Reached when the lhs primary key is smaller, or when the primaries match and the lhs
        // secondary key is smaller. For example, keys (3,5) vs (3,7) give -1, and (4,0) vs (3,9)
        // give 1.
        return -1;
    }

}
