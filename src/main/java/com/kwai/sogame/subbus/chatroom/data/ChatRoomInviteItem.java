package com.kwai.sogame.subbus.chatroom.data;

import android.support.annotation.NonNull;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

/**
 * A friend in the chat room invite list: profile, online status, whether the friend is already in
 * this room (invited), and the selection the user toggles.
 */
public class ChatRoomInviteItem implements Comparable<ChatRoomInviteItem> {
    public UserProfile profile;
    public OnlineStatus status;
    public boolean invited;
    public boolean selected;

    public ChatRoomInviteItem(UserProfile profile, OnlineStatus status, boolean invited) {
        this.profile = profile;
        this.status = status;
        this.invited = invited;
    }

    /**
     * Orders by online status; without a status on either side the two compare as equal.
     */
    @Override
    public int compareTo(@NonNull ChatRoomInviteItem o) {
        if (o == this || o.status == null || status == null) {
            return 0;
        }
        return status.compareTo(o.status);
    }
}
