package com.kwai.sogame.combus.relation.friend.event;

import com.kwai.sogame.combus.relation.friend.data.UserMedalShown;

/**
 * Holds one UserMedalShown, fixed at construction.
 */
public class FriendDataHolder {

    private UserMedalShown friendData;

    public FriendDataHolder(UserMedalShown friendData) {

        this.friendData = friendData;
    }

    public UserMedalShown getFriendData() {
        return friendData;
    }
}
