/*
 * Models one recommended friend. parsePb copies the recommended user's uid and the recommendation
 * reason from a protobuf NewFriendReco into this instance and returns it. profileCore and index
 * are never read from protobuf; callers attach them afterwards through the setters. parsePbArray
 * returns null.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;

/**
 * 推荐的好友
 */

public class NewFriendReco implements IPBParse<NewFriendReco> {
    /**
     * 被推荐人ID
     */
    private long userId;

    /**
     * 推荐原因
     */
    private String reason;

    /**
     * 本地类型的用户信息
     */
    private ProfileCore profileCore;
    
    /***序列号*/
    private int index;

    @Override
    public NewFriendReco parsePb(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        // Null comes back for missing params or a first argument of another type.
        if (!(params[0] instanceof ImGameFriend.NewFriendReco)) {
            return null;
        }
        ImGameFriend.NewFriendReco newFriendRecoPb = (ImGameFriend.NewFriendReco) params[0];
        // Without a user the uid keeps its previous value, which is 0 on a new object, while
        // reason is still copied.
        if (newFriendRecoPb.user != null) {
            userId = newFriendRecoPb.user.uid;
        }
        reason = newFriendRecoPb.recoReason;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public long getUserId() {
        return userId;
    }

    public ProfileCore getProfileCore() {
        return profileCore;
    }

    public void setProfileCore(ProfileCore profileCore) {
        this.profileCore = profileCore;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public ArrayList<NewFriendReco> parsePbArray(Object... params) {
        return null;
    }
}
