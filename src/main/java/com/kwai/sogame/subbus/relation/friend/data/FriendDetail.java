/*
 * Holds one friend's combined data: uid, profile, medal data and friend record, each set and read
 * through plain accessors. Online status is not stored here. It is read from and written to the
 * attached profile, so it only has meaning after setProfile has been called.
 */
package com.kwai.sogame.subbus.relation.friend.data;

import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

public class FriendDetail {
    private long uid;
    private UserProfile profile;
    private UserMedalData medalData;
    private Friend friend;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /**
     * Delegates to the profile and returns null while no profile has been set.
     */
    public OnlineStatus getOnlineStatus() {
        if (profile != null) {
            return profile.getOnlineStatus();
        }
        return null;
    }

    /**
     * Does nothing while profile is null, so the status is lost unless the profile is set first.
     */
    public void setOnlineStatus(OnlineStatus onlineStatus) {
        if (profile != null) {
            profile.setOnlineStatus(onlineStatus);
        }
    }

    public UserMedalData getMedalData() {
        return medalData;
    }

    public void setMedalData(UserMedalData medalData) {
        this.medalData = medalData;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public Friend getFriend() {
        return friend;
    }
}
