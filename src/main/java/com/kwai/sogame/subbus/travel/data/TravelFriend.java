/*
 * Plain holder pairing a friend's uid with their online status and cached user profile.
 * FriendTravelSource fills one per online status and leaves the profile null when no cached
 * profile matches the uid.
 */
package com.kwai.sogame.subbus.travel.data;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class TravelFriend {
    private long uid;
    private OnlineStatus onlineStatus;
    private UserProfile profile;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(OnlineStatus onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }
}
