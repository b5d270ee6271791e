package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

/**
 * A row of the who-is-spy result list: a side's title (types 1 and 2, the title being the side's
 * word) or a player (type 3) with the profile, the result record and the follow state.
 */
public class RecordItem {

    private int type;
    private String title;
    private UserProfile profile;
    private WhoSpyResultRecord player;
    private boolean following;
    private boolean friendRequestSent;

    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWord() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /** The player's result record, which carries the label shown beside the name. */
    public WhoSpyResultRecord getRuleInfo() {
        return player;
    }

    public void setPlayer(WhoSpyResultRecord player) {
        this.player = player;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isFriendRequestSent() {
        return friendRequestSent;
    }

    public void setFriendRequestSent(boolean friendRequestSent) {
        this.friendRequestSent = friendRequestSent;
    }
}
