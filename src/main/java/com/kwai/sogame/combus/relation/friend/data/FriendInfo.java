/*
 * Bundles what a friend row shows about one user: uid, profile, fight statistics, medal data and
 * the Friend record. It is a plain mutable holder whose references start null and uid 0 until set;
 * FriendOnlinePresenter fills uid and Friend, and the profile only when a matching one exists.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.FightRecord;

public class FriendInfo {
    private long uid;
    private UserProfile profile;
    private FightRecord userFightStat;
    private UserMedalData medalData;
    private Friend friend;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public FightRecord getUserFightStat() {
        return userFightStat;
    }

    public void setUserFightStat(FightRecord userFightStat) {
        this.userFightStat = userFightStat;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public UserMedalData getMedalData() {
        return medalData;
    }

    public void setMedalData(UserMedalData medalData) {
        this.medalData = medalData;
    }

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and unset fields print as null.
        return "FriendInfo{uid=" + uid + ", profile=" + profile + ", userFightStat=" + userFightStat + ", medalData="
                + medalData + ", friend=" + friend + "}";
    }
}
