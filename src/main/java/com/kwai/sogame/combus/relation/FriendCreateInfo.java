/*
 * Maps friend and idol protobuf responses into one flat model holding a user id, a creation time
 * and a last offline time. parsePbArray checks the type of the first argument and builds one
 * instance per array entry through the matching private constructor. Both constructors copy the
 * same three fields, so callers cannot tell friend entries from idol entries.
 */
package com.kwai.sogame.combus.relation;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class FriendCreateInfo implements PbParser {

    private long userId;
    private long createTime;
    private long lastOfflineTime;

    public FriendCreateInfo() {

    }

    /**
     * A null entry still yields an instance, with all three fields left at 0.
     */
    private FriendCreateInfo(ImGameFriend.FriendWithCreateTime pb) {
        if (pb != null) {
            userId = pb.uid;
            createTime = pb.createTime;
            lastOfflineTime = pb.lastOfflineTime;
        }
    }

    /**
     * Reads the same three fields as the friend constructor, but from the idol message type.
     */
    private FriendCreateInfo(ImGameFriend.IdolWithCreateTime pb) {
        if (pb != null) {
            userId = pb.uid;
            createTime = pb.createTime;
            lastOfflineTime = pb.lastOfflineTime;
        }
    }

    public long getUserId() {
        return userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public FriendCreateInfo parseSingle(Object... objs) {
        return null;
    }

    @Override
    public ArrayList<FriendCreateInfo> parsePbArray(Object... objs) {
        // Only objs[0] is read. An unrecognised type, or a response whose array is null or empty,
        // falls through to null rather than to an empty list.
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameFriend.GetFriendWithUserStatusResponse) {
                ImGameFriend.GetFriendWithUserStatusResponse response =
                        (ImGameFriend.GetFriendWithUserStatusResponse) objs[0];
                if (response.friendWithCreateTime != null && response.friendWithCreateTime.length > 0) {
                    int size = response.friendWithCreateTime.length;
                    // The list is sized to the array length because exactly one item is added per
                    // entry.
                    ArrayList<FriendCreateInfo> result = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        result.add(new FriendCreateInfo(response.friendWithCreateTime[i]));
                    }
                    return result;
                }
            } else if (objs[0] instanceof ImGameFriend.GetIdosWithUserStatusResponse) {
                ImGameFriend.GetIdosWithUserStatusResponse response = (ImGameFriend.GetIdosWithUserStatusResponse) objs[0];
                if (response.idolWithCreateTime != null && response.idolWithCreateTime.length > 0) {
                    int size = response.idolWithCreateTime.length;
                    ArrayList<FriendCreateInfo> result = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        result.add(new FriendCreateInfo(response.idolWithCreateTime[i]));
                    }
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] objects) {
        return parseSingle(objects);
    }
}
