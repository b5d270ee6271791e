/*
 * Converts one page of a friend-request list response from protobuf into FriendRequest items and
 * the offset for the next page. parsePb writes into this instance and returns it, or returns null
 * when the argument is missing or of another type. The setters let callers build or adjust a
 * result without protobuf. parsePbArray returns null.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友请求列表
 */

public class FriendRequestListResult implements IPBParse<FriendRequestListResult> {

    private List<FriendRequest> friendRequestList;
    /**
     * Offset to send for the next page, copied from nextPageOffset; stays 0 until parsePb runs.
     */
    private long offset;

    public List<FriendRequest> getFriendRequestList() {
        return friendRequestList;
    }

    public void setFriendRequestList(List<FriendRequest> friendRequestList) {
        this.friendRequestList = friendRequestList;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * 解析protobuf
     */
    @Override
    public FriendRequestListResult parsePb(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        // Only a FriendRequestListResponse in the first argument is accepted; anything else yields
        // null.
        if (!(params[0] instanceof ImGameFriend.FriendRequestListResponse)) {
            return null;
        }
        ImGameFriend.FriendRequestListResponse requestListResponsePb = (ImGameFriend.FriendRequestListResponse) params[0];
        if (requestListResponsePb != null) {
            // The offset is taken even when the page has no requests, so an empty page still
            // reports where to continue.
            offset = requestListResponsePb.nextPageOffset;
            // With no requests the list is left as it was, which is null on a new instance, rather
            // than set to an empty list.
            if (requestListResponsePb.requests != null && requestListResponsePb.requests.length > 0) {
                friendRequestList = new ArrayList<>(requestListResponsePb.requests.length);
                for (ImGameFriend.FriendRequest p : requestListResponsePb.requests) {
                    // Conversion goes through FriendRequest.getFriendRequestFromPb, and null
                    // results are skipped.
                    FriendRequest request = FriendRequest.getFriendRequestFromPb(p);
                    if (request != null) {
                        friendRequestList.add(request);
                    }
                }
            }
            return this;
        }
        return null;
    }



    @Override
    public ArrayList<FriendRequestListResult> parsePbArray(Object... params) {
        return null;
    }
}
