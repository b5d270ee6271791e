package com.kwai.sogame.subbus.chatroom.multigame;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

import java.util.Comparator;

final class GameItemComparator implements Comparator<ChatRoomMessage> {

    @Override
    public int compare(ChatRoomMessage lhs, ChatRoomMessage rhs) {
        return compareItems(lhs, rhs);
    }

    public int compareItems(ChatRoomMessage lhs, ChatRoomMessage rhs) {
        // Lower priority sorts first.
        if (lhs.getPriority() > rhs.getPriority()) {
            return 1;
        } else if (lhs.getPriority() == rhs.getPriority()) {
            // Equal priority orders by time, earlier first; equal times give 1, never 0.
            return lhs.getTime() >= rhs.getTime() ? 1 : -1;
        } else {
            return -1;
        }
    }
}
