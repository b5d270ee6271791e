/*
 * Holds one fan entry: parseFan reads the uid and display tips from a FriendFans message into this
 * instance and returns it. The profile is left empty for a caller to fill later through
 * setProfile.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

/**
 * 粉丝item
 */
public class FollowFanItem implements PbParser {

    private String tips;
    private ProfileCore profile;
    private long uid;

    @Override
    public Object parsePb(Object[] pbs) {
        return parseFan(pbs);
    }

    /**
     * Only the first argument is examined; null, empty or non-FriendFans input gives null, and the
     * uid is read from the message's nested fan user.
     */
    public FollowFanItem parseFan(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.FriendFans) {
            ImGameFriend.FriendFans fans = (ImGameFriend.FriendFans) args[0];
            uid = fans.fan.uid;
            tips = fans.showTips;
            return this;
        }
        return null;
    }

    public long getUid() {
        return uid;
    }

    public String getTips() {
        return tips;
    }

    public ProfileCore getProfile() {
        return profile;
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    @Override
    public ArrayList<FollowFanItem> parsePbArray(Object... pbs) {
        return null;
    }

}
