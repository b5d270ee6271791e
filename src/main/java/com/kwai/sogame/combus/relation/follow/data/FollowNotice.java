/*
 * Reads the total and latest counts from a new-friend-follow notification response into two public
 * fields. parsePb hands its argument array straight to fromResponse, so the response must be its
 * first element.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class FollowNotice implements PbParser {

    public int totalCount;
    public int latestCount;

    @Override
    public Object parsePb(Object[] args) {
        return fromResponse(args);
    }

    /**
     * Yields this instance after copying both counts, or null when args is null, empty or starts
     * with another type.
     */
    public FollowNotice fromResponse(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.NewFriendFollowNotificationResponse) {
            ImGameFriend.NewFriendFollowNotificationResponse response = (ImGameFriend.NewFriendFollowNotificationResponse) args[0];
            totalCount = response.totalCount;
            latestCount = response.latestCount;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<FollowNotice> parsePbArray(Object... args) {
        return null;
    }
}
