/*
 * Turns protobuf friend and idol list responses that carry user status into plain objects, each
 * holding a user id, a relation creation time and a last offline time. Parsing runs through
 * parsePbArray, which picks the response type from its first argument and maps each entry through
 * one of two private constructors. parsePb returns null for any input. A null, empty or
 * unrecognized argument, or a response with no entries, yields null rather than an empty list, so
 * callers must check for null.
 */
package com.kwai.sogame.combus.relation;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * 关系链id、创建时间
 *
 */
public class RelationCreateWithOnlineTime implements IPBParse<RelationCreateWithOnlineTime> {

    private long userId;

    private long createTime;

    private long lastOfflineTime;

    public long getUserId() {
        return userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public RelationCreateWithOnlineTime() {

    }

    /**
     * If the entry is null, every field stays 0, yet the caller still adds this object to its
     * list.
     */
    private RelationCreateWithOnlineTime(ImGameFriend.FriendWithCreateTime user) {
        if (user != null) {
            this.userId = user.uid;
            this.createTime = user.createTime;
            this.lastOfflineTime = user.lastOfflineTime;
        }
    }

    /**
     * Does the same field mapping as the friend constructor, but for idol entries, with the same
     * all-zero result for a null entry.
     */
    private RelationCreateWithOnlineTime(ImGameFriend.IdolWithCreateTime user) {
        if (user != null) {
            this.userId = user.uid;
            this.createTime = user.createTime;
            this.lastOfflineTime = user.lastOfflineTime;
        }
    }

    /**
     * Single-object parsing is not supported and always returns null; lists are built only by
     * parsePbArray.
     */
    @Override
    public RelationCreateWithOnlineTime parsePb(Object... objs) {
        return null;
    }

    @Override
    public ArrayList<RelationCreateWithOnlineTime> parsePbArray(Object... objs) {
        // Only objs[0] is examined, and any further arguments are ignored.
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameFriend.GetFriendWithUserStatusResponse) {
            ImGameFriend.GetFriendWithUserStatusResponse response = (ImGameFriend.GetFriendWithUserStatusResponse) objs[0];
            // For example, a response with three entries gives a three-element list, while zero
            // entries or a null array fall through to the null return.
            if (response.friendWithCreateTime != null && response.friendWithCreateTime.length > 0) {
                ArrayList<RelationCreateWithOnlineTime> relationList = new ArrayList<>(response.friendWithCreateTime.length);
                for (ImGameFriend.FriendWithCreateTime friend : response.friendWithCreateTime) {
                    relationList.add(new RelationCreateWithOnlineTime(friend));
                }
                return relationList;
            }
            return null;
        } else if (objs[0] instanceof ImGameFriend.GetIdosWithUserStatusResponse) {
            ImGameFriend.GetIdosWithUserStatusResponse response = (ImGameFriend.GetIdosWithUserStatusResponse) objs[0];
            if (response.idolWithCreateTime != null && response.idolWithCreateTime.length > 0) {
                ArrayList<RelationCreateWithOnlineTime> relationList = new ArrayList<>(response.idolWithCreateTime.length);
                for (ImGameFriend.IdolWithCreateTime friend : response.idolWithCreateTime) {
                    relationList.add(new RelationCreateWithOnlineTime(friend));
                }
                return relationList;
            }
            return null;
        }
        // An objs[0] that is neither the friend nor the idol response type ends up here.
        return null;
    }
}
