/*
 * Parses a protobuf friend-request list response into FriendRequest objects, each converted with
 * FriendRequest.fromPb, plus the offset for the next page; parsePb forwards to parseRequestList.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestListData implements PbParser {
    private List<FriendRequest> requests;
    private long nextPageOffset;

    @Override
    public Object parsePb(Object[] params) {
        return parseRequestList(params);
    }

    public List<FriendRequest> getRequests() {
        return requests;
    }

    public long getNextPageOffset() {
        return nextPageOffset;
    }

    /**
     * Returns null unless params[0] is a FriendRequestListResponse. The next-page offset is copied
     * even when the request array is null or empty, in which case requests stays null rather than
     * becoming an empty list.
     */
    public FriendRequestListData parseRequestList(Object... params) {
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameFriend.FriendRequestListResponse) {
                ImGameFriend.FriendRequestListResponse respone = (ImGameFriend.FriendRequestListResponse)
                        params[0];
                if (respone != null) {
                    nextPageOffset = respone.nextPageOffset;
                    if (respone.requests != null && respone.requests.length > 0) {
                        requests = new ArrayList<FriendRequest>(respone.requests.length);
                        for (ImGameFriend.FriendRequest request : respone.requests) {
                            // fromPb returns null for a missing request or inner request; such
                            // entries are dropped, so the list can be shorter than the response
                            // array.
                            FriendRequest friendRequest = FriendRequest.fromPb
                                    (request);
                            if (friendRequest != null) {
                                requests.add(friendRequest);
                            }
                        }
                    }
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList<FriendRequestListData> parsePbArray(Object... params) {
        return null;
    }
}
