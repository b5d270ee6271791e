/*
 * Parses a protobuf recommendation-list response into a list of FriendRecoData plus a page session
 * id, building each entry with FriendRecoData.parseReco; parsePb forwards to parseRecoList.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class FriendRecoListData implements PbParser {
    private List<FriendRecoData> recoList;
    private String pageSessionId;

    @Override
    public Object parsePb(Object[] params) {
        return parseRecoList(params);
    }

    public List<FriendRecoData> getRecoList() {
        return recoList;
    }

    public String getPageSessionId() {
        return pageSessionId;
    }

    /**
     * Returns null unless params[0] is a FriendRecoListResponse. With a null or empty reco array
     * it still returns this, but recoList stays null and pageSessionId is not copied, so callers
     * must null-check getRecoList.
     */
    public FriendRecoListData parseRecoList(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameFriend.FriendRecoListResponse) {
                ImGameFriend.FriendRecoListResponse respone = (ImGameFriend.FriendRecoListResponse)
                        params[0];
                if (respone.reco != null && respone.reco.length > 0) {
                    recoList = new ArrayList<FriendRecoData>(respone.reco.length);
                    for (ImGameFriend.NewFriendReco newFriendReco : respone.reco) {
                        // Each entry gets a fresh object; a null array element fails the type
                        // check in parseReco, returns null and is skipped rather than added.
                        FriendRecoData data = new FriendRecoData().parseReco(newFriendReco);
                        if (data != null) {
                            recoList.add(data);
                        }
                    }
                    pageSessionId = respone.prsid;
                }
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<FriendRecoListData> parsePbArray(Object... params) {
        return null;
    }
}
