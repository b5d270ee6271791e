/*
 * Turns a FriendFansResponse protobuf into one page of fans: a paging offset, the total count and
 * the fans' uids. fromPb reads the first argument and fills these fields, then returns this. It
 * returns null when that argument is missing or of another type. parsePb sends the generic parser
 * entry point to fromPb. Profiles are not read from the response; a caller attaches them later
 * through setProfiles.
 */
package com.kwai.sogame.subbus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class FriendFansList implements PbParser {

    /**
     * Copied unchanged from the response's nextOffset; this class does not interpret it.
     */
    private String nextOffset;

    private int totalCount;

    /**
     * Stays null when the response has no fan array; otherwise it holds one uid per fan, in
     * response order.
     */
    private List<Long> fanUids;

    /**
     * Never set by fromPb, only by setProfiles; FansFragment reads it through getProfiles when it
     * shows a page.
     */
    private List<UserProfile> profiles;

    public FriendFansList fromPb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }

        if (!(objects[0] instanceof ImGameFriend.FriendFansResponse)) {
            return null;
        }

        ImGameFriend.FriendFansResponse response = (ImGameFriend.FriendFansResponse) objects[0];
        if (response == null) {
            return null;
        }

        // Fields are overwritten in place, so a second fromPb call on the same instance replaces
        // the offset and count, and a null fan array leaves the earlier fanUids in place.
        nextOffset = response.nextOffset;
        totalCount = response.totalCount;
        if (response.fan != null) {
            List<Long> list = new ArrayList<>(response.fan.length);
            for (ImBasic.User user : response.fan) {
                list.add(user.uid);
            }
            fanUids = list;
        }
        return this;
    }

    @Override
    public ArrayList<FriendFansList> parsePbArray(Object... objects) {
        return null;
    }

    @Override
    public Object parsePb(Object[] args) {
        return this.fromPb(args);
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
    }

    public List<UserProfile> getProfiles() {
        return profiles;
    }

    public List<Long> getFanUids() {
        return fanUids;
    }
}
