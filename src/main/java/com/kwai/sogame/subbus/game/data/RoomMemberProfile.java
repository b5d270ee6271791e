/*
 * Mutable bean combining a room member's profile core, online status, seat state and seat index.
 * Each setter only stores its value, so fields stay null, or 0 for the index, until set.
 */
package com.kwai.sogame.subbus.game.data;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class RoomMemberProfile {

    private ProfileCore profile;
    private OnlineStatus onlineStatus;
    private UserStat seat;
    /**
     * Kept apart from seat, so the index and the UserStat can be updated independently.
     */
    private int seatIndex;

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    public ProfileCore getProfile() {
        return profile;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public void setSeat(UserStat seat) {
        this.seat = seat;
    }

    public UserStat getSeat() {
        return seat;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public int getSeatIndex() {
        return seatIndex;
    }
}
