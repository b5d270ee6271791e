/*
 * Gathers what is known about one friend in a mutable holder: uid, profile, medal data, friend
 * relation and creation info. Online status is not stored here but read from and written to the
 * profile.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

/**
 * 好友在线状态信息
 */
public class FriendExtraInfo {
    private long uid;
    private UserProfile profile;
    private UserMedalData medalData;
    private Friend friend;
    private FriendCreateInfo extra;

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
     * Returns null when no profile is set, so callers cannot tell "no profile" apart from a
     * profile with no status.
     */
    public OnlineStatus getOnlineStatus() {
        if (profile != null) {
            return profile.getOnlineStatus();
        }
        return null;
    }

    /**
     * Does nothing while the profile is null, so setProfile must be called first or the status is
     * silently lost.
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


    /**
     * The friend's relation extra (creation and last offline time), merged in after the list is shown.
     */
    public FriendCreateInfo getExtra() {
        return extra;
    }

    public void setExtra(FriendCreateInfo extra) {
        this.extra = extra;
    }
}
