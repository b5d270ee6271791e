/*
 * Builds one page of friend requests from either of two protobuf list responses, converting each
 * request with FriendRequest.fromPb and keeping the offset for the next page. Both branches follow
 * the same steps and differ only in field names.
 */
package com.kwai.sogame.combus.relation.friendrquest.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求列表
 *
 */

public class FriendRequestList implements PbParser {
    private List<FriendRequest> requests;
    /**
     * Offset for requesting the following page, copied from whichever response was parsed.
     */
    private long nextPageOffset;

    @Override
    public Object parsePb(Object[] args) {
        return parse(args);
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

    public void setNextPageOffset(long nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    /**
     * Only params[0] is read. It returns null for missing arguments or an unrecognised message
     * type, and otherwise fills and returns this instance.
     */
    public FriendRequestList parse(Object... params) {
        if (params == null || params.length == 0) {
            return null;
        }
        Object object = params[0];
        if (object instanceof ImGameFriend.FriendRequestListResponse) {
            ImGameFriend.FriendRequestListResponse response = (ImGameFriend
                    .FriendRequestListResponse) object;
            if (response == null) {
                return null;
            }
            // The offset is stored before the list check, so an empty page still advances paging.
            this.nextPageOffset = response.nextPageOffset;
            // With no requests, the list field stays null rather than empty, so callers should
            // null-check getRequests.
            if (response.requests != null && response.requests.length > 0) {
                List<FriendRequest> friendRequests = new ArrayList<>(response
                        .requests.length);
                this.requests = friendRequests;
                for (ImGameFriend.FriendRequest friendRequest : response.requests) {
                    // Requests for which fromPb returns null are dropped, so the list may be
                    // shorter than the response array.
                    FriendRequest friendRequest1 = FriendRequest.fromPb(friendRequest);
                    if (friendRequest1 != null) {
                        friendRequests.add(friendRequest1);
                    }
                }
            }
            return this;
        } else if (object instanceof ImGameFriend.ThirdPartyListResponse) {
            // The WeChat/QQ friend page (Friend.ThirdPartyList) carries the same requests under
            // other field names.
            ImGameFriend.ThirdPartyListResponse response = (ImGameFriend.ThirdPartyListResponse) object;
            // Here the offset comes from nextOffset and the requests from requestList, and empty
            // input again leaves requests null.
            this.nextPageOffset = response.nextOffset;
            if (response.requestList != null && response.requestList.length > 0) {
                List<FriendRequest> friendRequests = new ArrayList<>(response.requestList.length);
                this.requests = friendRequests;
                for (ImGameFriend.FriendRequest friendRequest : response.requestList) {
                    FriendRequest friendRequest1 = FriendRequest.fromPb(friendRequest);
                    if (friendRequest1 != null) {
                        friendRequests.add(friendRequest1);
                    }
                }
            }
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<FriendRequestList> parsePbArray(Object... args) {
        return null;
    }
}
