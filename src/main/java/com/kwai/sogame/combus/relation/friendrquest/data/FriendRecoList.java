/*
 * Turns a protobuf FriendRecoListResponse into a list of FriendReco entries plus its prsid string,
 * parsing each entry into a new FriendReco.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友推荐
 *
 */

public class FriendRecoList implements PbParser {
    private List<FriendReco> recos;
    private String prsid;

    @Override
    public Object parsePb(Object[] args) {
        return parse(args);
    }

    public List<FriendReco> getRecos() {
        return recos;
    }

    public String getPrsid() {
        return prsid;
    }

    /**
     * Returns null for missing arguments or another message type. For a matching response it
     * returns this, even when the response holds no entries.
     */
    public FriendRecoList parse(Object... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        Object object = params[0];
        if (object instanceof ImGameFriend.FriendRecoListResponse) {
            ImGameFriend.FriendRecoListResponse response = (ImGameFriend
                    .FriendRecoListResponse) object;
            // With no entries, both recos and prsid stay null, so callers must null-check getRecos
            // rather than expect an empty list.
            if (response.reco != null && response.reco.length > 0) {
                List<FriendReco> friendRecoList = new ArrayList<>(response
                        .reco.length);
                this.recos = friendRecoList;
                for (ImGameFriend.NewFriendReco newFriendReco : response.reco) {
                    FriendReco friendReco = new FriendReco().parse(newFriendReco);
                    // Entries whose parse yields null, such as null array slots, are skipped, so
                    // the list can be shorter than the response array.
                    if (friendReco != null) {
                        friendRecoList.add(friendReco);
                    }
                }
                this.prsid = response.prsid;
            }
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<FriendRecoList> parsePbArray(Object... args) {
        return null;
    }
}
