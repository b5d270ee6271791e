/*
 * Mutable holder that bundles one user's uid, profile, versus-game stat, medal data and friend
 * record, each filled through a setter and read back unchanged. It differs from FriendDetail by
 * carrying the fight stat and having no online-status shortcut.
 */
package com.kwai.sogame.subbus.relation.friend.data;

import com.kwai.sogame.subbus.game.data.UserVsStat;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

public class FriendInfo {

    private long uid;
    private UserProfile profile;
    private UserVsStat userFightStat;
    private UserMedalData medalData;
    private Friend friend;

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public UserVsStat getUserFightStat() {
        return this.userFightStat;
    }

    public void setUserFightStat(UserVsStat fightStat) {
        this.userFightStat = fightStat;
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

    /**
     * Builds a debug string by concatenation, so each nested object adds its own toString output
     * and unset references print as null.
     */
    @Override
    public String toString() {
        return "FriendInfo{" +
                "uid=" + uid +
                ", profile=" + profile +
                ", userFightStat=" + userFightStat +
                ", medalData=" + medalData +
                ", friend=" + friend +
                '}';
    }
}
