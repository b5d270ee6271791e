/*
 * Turns one protobuf friend recommendation into a plain object holding a user id and reason text;
 * parsePb forwards to parseReco, while profile and recoType are never touched by parsing and only
 * change through their setters.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

public class FriendRecoData implements PbParser {
    private long uid;
    private String reason;
    private ProfileCore profile;
    private int recoType;

    @Override
    public Object parsePb(Object[] params) {
        return parseReco(params);
    }

    /**
     * Reads only params[0] and returns this after copying uid and reason, or null when params is
     * null, empty or its first item is not a NewFriendReco. A missing user leaves uid at its prior
     * value, 0 on a fresh object.
     */
    public FriendRecoData parseReco(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameFriend.NewFriendReco) {
                ImGameFriend.NewFriendReco newFriendReco = (ImGameFriend.NewFriendReco) params[0];
                if (newFriendReco.user != null) {
                    uid = newFriendReco.user.uid;
                }
                reason = newFriendReco.recoReason;
                return this;
            }
        }
        return null;
    }

    public String getReason() {
        return reason;
    }

    public long getUid() {
        return uid;
    }

    public ProfileCore getProfile() {
        return profile;
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    public int getRecoType() {
        return recoType;
    }

    public void setRecoType(int recoType) {
        this.recoType = recoType;
    }

    @Override
    public ArrayList<FriendRecoData> parsePbArray(Object... params) {
        return null;
    }
}
