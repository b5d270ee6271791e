/*
 * Turns a FriendRequestListResponse message into a page of FriendRequest objects plus the offset
 * for the next page. parseFrom fills this instance's fields and returns the instance itself.
 * parsePb passes straight through to parseFrom for PbParser callers.
 */
package com.kwai.sogame.subbus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestList implements PbParser {

    private List<FriendRequest> requests;

    private long nextPageOffset;

    @Override
    public Object parsePb(Object... pbData) {
        return parseFrom(pbData);
    }

    @Override
    public ArrayList<FriendRequestList> parsePbArray(Object... pbData) {
        return null;
    }

    public List<FriendRequest> getRequests() {
        return requests;
    }

    public void setRequests(List<FriendRequest> requests) {
        this.requests = requests;
    }

    public long getNextPageOffset() {
        return nextPageOffset;
    }

    /**
     * Returns null unless the first argument is a FriendRequestListResponse. When the response has
     * no requests, requests is left as it was, which is null on a new instance, so callers must
     * handle null.
     */
    public FriendRequestList parseFrom(Object... pbData) {
        if (pbData == null || pbData.length <= 0 || !(pbData[0] instanceof ImGameFriend.FriendRequestListResponse)) {
            return null;
        }

        ImGameFriend.FriendRequestListResponse response = (ImGameFriend.FriendRequestListResponse) pbData[0];
        if (response == null) {
            return null;
        }

        nextPageOffset = response.nextPageOffset;

        if (response.requests != null && response.requests.length > 0) {
            // The list is sized to the response, but entries that fromProto rejects are dropped,
            // so it can end up shorter or even empty.
            requests = new ArrayList<>(response.requests.length);
            for (ImGameFriend.FriendRequest request : response.requests) {
                FriendRequest another = FriendRequest.fromProto(request);
                if (another != null) {
                    requests.add(another);
                }
            }
        }

        return this;
    }
}
