/*
 * Orders chat room users ascending by rank, breaking ties by ascending update time; equal rank and
 * update time compare as 0.
 */
package com.kwai.sogame.subbus.chatroom.multigame;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomUser;

import java.util.Comparator;

final class RankComparator implements Comparator<ChatRoomUser> {

    @Override
    public int compare(ChatRoomUser o1, ChatRoomUser o2) {
        return compareByRank(o1, o2);
    }

    public int compareByRank(ChatRoomUser o1, ChatRoomUser o2) {
        if (o1.getRank() > o2.getRank()) {
            return 1;
        } else if (o1.getRank() == o2.getRank()) {
            // Example: with equal ranks and update times 5 and 3, this returns 1, so the
            // later-updated user sorts after.
            if (o1.getUpdateTime() > o2.getUpdateTime()) {
                return 1;
            }
            if (o1.getUpdateTime() == o2.getUpdateTime()) {
                return 0;
            }
            return -1;
        }
        return -1;
    }
}
