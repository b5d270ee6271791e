/*
 * Wraps one fan record from a friend-fans protobuf message. fromResponse copies the fan's uid and
 * show-tips text into this instance and returns it. The profile stays null until a caller attaches
 * one through setProfile.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

public class FanEntry implements PbParser {

    private long uid;
    private String showTips;
    private ProfileCore profile;

    @Override
    public Object parsePb(Object[] args) {
        return fromResponse(args);
    }

    /**
     * Fills and returns this same instance when the first argument is an ImGameFriend.FriendFans.
     * Returns null when args is null, empty or starts with another type, and ignores any further
     * arguments.
     */
    public FanEntry fromResponse(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.FriendFans) {
            ImGameFriend.FriendFans fans = (ImGameFriend.FriendFans) args[0];
            uid = fans.fan.uid;
            showTips = fans.showTips;
            return this;
        }
        return null;
    }

    public long getUid() {
        return uid;
    }

    public String getShowTips() {
        return showTips;
    }

    public ProfileCore getProfile() {
        return profile;
    }

    public void setProfile(ProfileCore profile) {
        this.profile = profile;
    }

    @Override
    public ArrayList<FanEntry> parsePbArray(Object... args) {
        return null;
    }
}
