/*
 * Holds one friend recommendation built from a protobuf NewFriendReco message. parse fills in the
 * uid and reason, while the profile and source are attached afterwards through their setters.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

/**
 * 好友推荐
 *
 */

public class FriendReco implements PbParser {
    private String reason;
    private long uid;
    private ProfileCore profile;
    private int source;

    @Override
    public Object parsePb(Object[] args) {
        return parse(args);
    }

    /**
     * Only params[0] is read, and a missing argument or any other message type yields null. It
     * fills this instance in place and returns it, so callers use a fresh object for each message.
     */
    public FriendReco parse(Object... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        Object object = params[0];
        if (object instanceof ImGameFriend.NewFriendReco) {
            ImGameFriend.NewFriendReco newFriendReco = (ImGameFriend.NewFriendReco) object;
            // Without a user, the uid keeps its current value, which is 0 for a new instance.
            if (newFriendReco.user != null) {
                this.uid = newFriendReco.user.uid;
            }
            this.reason = newFriendReco.recoReason;
            return this;
        } else {
            return null;
        }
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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public ArrayList<FriendReco> parsePbArray(Object... args) {
        return null;
    }
}
