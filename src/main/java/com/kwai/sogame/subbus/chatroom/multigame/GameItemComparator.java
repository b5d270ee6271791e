package com.kwai.sogame.subbus.chatroom.multigame;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

import java.util.Comparator;

final class GameItemComparator implements Comparator<ChatRoomMessage> {

    @Override
    public int compare(ChatRoomMessage lhs, ChatRoomMessage rhs) {
        return compareItems(lhs, rhs);
    }

    public int compareItems(ChatRoomMessage lhs, ChatRoomMessage rhs) {
        // Lower seq sorts first.
        if (lhs.getSeq() > rhs.getSeq()) {
            return 1;
        } else if (lhs.getSeq() == rhs.getSeq()) {
            // Equal seq orders by sent time, earlier first; equal times give 0.
            return lhs.getSentTime() > rhs.getSentTime() ? 1 : (lhs.getSentTime() == rhs.getSentTime() ? 0 : -1);
        } else {
            return -1;
        }
    }
}
