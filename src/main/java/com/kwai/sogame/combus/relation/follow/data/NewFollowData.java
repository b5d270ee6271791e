/*
 * Carries the two follow-notification counts, read from a NewFriendFollowNotificationResponse by
 * parseNotification, which overwrites them on this instance and returns it.
 */
package com.kwai.sogame.combus.relation.follow.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 新关注通知的计数
 */
public class NewFollowData implements PbParser {

    public int totalCount;
    public int latestCount;

    @Override
    public Object parsePb(Object[] pbs) {
        return parseNotification(pbs);
    }

    /**
     * Null, empty or non-matching first arguments give null and leave both counts unchanged; the
     * public fields can also be read directly without parsing.
     */
    public NewFollowData parseNotification(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameFriend.NewFriendFollowNotificationResponse) {
            ImGameFriend.NewFriendFollowNotificationResponse response = (ImGameFriend.NewFriendFollowNotificationResponse)
                    args[0];
            totalCount = response.totalCount;
            latestCount = response.latestCount;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<NewFollowData> parsePbArray(Object... pbs) {
        return null;
    }

}
