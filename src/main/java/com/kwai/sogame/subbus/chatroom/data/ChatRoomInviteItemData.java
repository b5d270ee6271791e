/*
 * Holds one row of a chat-room invite list: a friend's profile and online status, whether the row
 * is ticked, and whether that user is already in the room. Rows sort by their online status.
 */
package com.kwai.sogame.subbus.chatroom.data;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;

public class ChatRoomInviteItemData implements Comparable<ChatRoomInviteItemData> {
    public Profile profile;
    public OnlineStatus onlineStatus;
    public boolean checked;
    public boolean alreadyInRoom;

    public ChatRoomInviteItemData(Profile profile, OnlineStatus onlineStatus, boolean alreadyInRoom) {
        this.profile = profile;
        this.onlineStatus = onlineStatus;
        this.alreadyInRoom = alreadyInRoom;
    }

    /**
     * Uses OnlineStatus's own ordering. If either side has no status, the two rows count as equal.
     */
    @Override
    public int compareTo(@NonNull ChatRoomInviteItemData o) {
        if (o == this) {
            return 0;
        } else if (o.onlineStatus == null || this.onlineStatus == null) {
            return 0;
        } else {
            return this.onlineStatus.compareTo(o.onlineStatus);
        }
    }
}
