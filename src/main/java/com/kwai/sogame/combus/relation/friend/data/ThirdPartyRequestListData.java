/*
 * Parses a third-party friend request list response into FriendRequest objects plus the offset for
 * the next page, following the PbParser contract. Only parsePb does work; parsePbArray always
 * returns null.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyRequestListData implements PbParser<ThirdPartyRequestListData> {
    private List<FriendRequest> requestList;
    private long nextOffset;

    public List<FriendRequest> getRequestList() {
        return requestList;
    }

    public long getNextOffset() {
        return nextOffset;
    }

    @Override
    public ThirdPartyRequestListData parsePb(Object... objects) {
        if (objects != null && objects.length > 0) {
            int i = 0;
            if (objects[0] instanceof ImGameFriend.ThirdPartyListResponse) {
                ImGameFriend.ThirdPartyListResponse response = (ImGameFriend.ThirdPartyListResponse) objects[0];
                if (response != null) {
                    nextOffset = response.nextOffset;
                    // A missing or empty request list leaves requestList untouched, so on a new
                    // object getRequestList returns null while nextOffset is still updated.
                    if (response.requestList != null && response.requestList.length > 0) {
                        requestList = new ArrayList<>(response.requestList.length);
                        ImGameFriend.FriendRequest[] pbRequests = response.requestList;
                        int length = pbRequests.length;
                        for (; i < length; i++) {
                            FriendRequest request = FriendRequest.fromPb(pbRequests[i]);
                            // Entries for which FriendRequest.fromPb returns null are dropped, so
                            // the list can be shorter than the response.
                            if (request != null) {
                                requestList.add(request);
                            }
                        }
                    }
                    return this;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<ThirdPartyRequestListData> parsePbArray(Object... objects) {
        return null;
    }
}
