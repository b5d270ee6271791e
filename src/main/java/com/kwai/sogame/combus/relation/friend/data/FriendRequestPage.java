/*
 * Turns a third-party friend request list response into one page of requests plus the offset for
 * the next page, filling this object's fields. parsePb and parseResponse both return the filled
 * object itself, or null when the input is empty or is not that response type.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;

import java.util.ArrayList;
import java.util.List;

public class FriendRequestPage implements PbParser {

    private List<FriendRequest> requests;
    private long nextOffset;


    @Override
    public Object parsePb(Object[] pbData) {
        // Gives back this same, now filled, page, or null.
        return parseResponse(pbData);
    }

    @Override
    public ArrayList<FriendRequestPage> parsePbArray(Object... pbArray) {
        return null;
    }

    public List<FriendRequest> getRequests() {
        return requests;
    }

    public void setRequests(List<FriendRequest> requests) {
        this.requests = requests;
    }

    public long getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(long nextOffset) {
        this.nextOffset = nextOffset;
    }

    /**
     * 解析到当前对象中并返回自身
     */
    public FriendRequestPage parseResponse(Object... result) {
        // A null or empty argument array yields null and leaves the fields unchanged.
        if (result == null || result.length <= 0) {
            return null;
        }

        // Only the first element is read, and only a ThirdPartyListResponse is accepted; any other
        // type returns null.
        if (result[0] instanceof ImGameFriend.ThirdPartyListResponse) {
            ImGameFriend.ThirdPartyListResponse response = (ImGameFriend.ThirdPartyListResponse) result[0];
            if (response == null) {
                return null;
            }
            nextOffset = response.nextOffset;
            // An empty or missing request list leaves requests as it was, which is null on a new
            // page, so callers must handle a null list.
            if (response.requestList != null && response.requestList.length > 0) {
                requests = new ArrayList<>(response.requestList.length);
                for (ImGameFriend.FriendRequest proto : response.requestList) {
                    // Protos for which fromProto returns null are dropped, so the list can be
                    // shorter than the response's list.
                    FriendRequest request = FriendRequest.fromProto(proto);
                    if (request != null) {
                        requests.add(request);
                    }
                }
            }
        } else {
            return null;
        }
        return this;
    }


}
