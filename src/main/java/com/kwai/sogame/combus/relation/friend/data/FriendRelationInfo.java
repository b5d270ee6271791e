/*
 * Mutable holder joining one user's uid, Profile, medal data, Friend record and RelationInfo, each
 * set independently through its setter. Nothing here derives one field from another, so callers
 * must keep uid consistent with the objects they attach; unset references stay null and uid stays
 * 0.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kwai.sogame.combus.relation.RelationInfo;
import com.kwai.sogame.combus.relation.profile.data.Profile;

public class FriendRelationInfo {
    private long uid;
    private Profile profile;
    private UserMedalData medalData;
    private Friend friend;
    private RelationInfo relationInfo;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public RelationInfo getRelationInfo() {
        return relationInfo;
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
