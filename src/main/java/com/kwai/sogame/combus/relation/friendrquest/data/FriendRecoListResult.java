/*
 * Turns a friend-recommendation list response from protobuf into a list of NewFriendReco items
 * plus the response's prsid string. parsePb fills this object's own fields and returns it, so a
 * caller creates an instance, calls parsePb once, then reads the getters. parsePbArray returns
 * null.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友推荐列表返回结果
 */
public class FriendRecoListResult implements IPBParse<FriendRecoListResult> {
    private List<NewFriendReco> friendRecoList;
    private String prsid;

    public List<NewFriendReco> getFriendRecoList() {
        return friendRecoList;
    }

    public String getPrsid() {
        return prsid;
    }

    @Override
    public FriendRecoListResult parsePb(Object... params) {
        // Returns null unless the first argument is a FriendRecoListResponse; any further
        // arguments are ignored.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (!(params[0] instanceof ImGameFriend.FriendRecoListResponse)) {
            return null;
        }
        ImGameFriend.FriendRecoListResponse listResponsePb = (ImGameFriend.FriendRecoListResponse) params[0];
        // When the reco array is null or empty, neither field is set, so both getters return null
        // even though parsePb still returns this.
        if (listResponsePb.reco != null && listResponsePb.reco.length > 0) {
            friendRecoList = new ArrayList<>(listResponsePb.reco.length);
            for (ImGameFriend.NewFriendReco pb : listResponsePb.reco) {
                // Each entry is parsed into a fresh NewFriendReco; entries whose parse yields null
                // are dropped, so the list can be shorter than the reco array.
                NewFriendReco data = new NewFriendReco().parsePb(pb);
                if (data != null) {
                    friendRecoList.add(data);
                }
            }
            prsid = listResponsePb.prsid;
        }
        return this;
    }

    @Override
    public ArrayList<FriendRecoListResult> parsePbArray(Object... params) {
        return null;
    }
}
