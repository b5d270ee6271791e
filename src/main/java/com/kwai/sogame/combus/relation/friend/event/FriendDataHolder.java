/*
 * Plain holder that passes a single ShownMedalData from its constructor to getFriendData; the
 * reference is kept as given, so a null argument comes back as null.
 */
package com.kwai.sogame.combus.relation.friend.event;

import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;

/**
 * Holds one ShownMedalData, fixed at construction.
 */
public class FriendDataHolder {

    private ShownMedalData friendData;

    public FriendDataHolder(ShownMedalData friendData) {

        this.friendData = friendData;
    }

    public ShownMedalData getFriendData() {
        return friendData;
    }
}
