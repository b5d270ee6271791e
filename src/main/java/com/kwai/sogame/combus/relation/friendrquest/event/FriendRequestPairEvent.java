/*
 * Event carrying a user id together with a sequence id, both fixed at construction.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class FriendRequestPairEvent {
    public long userId;
    public long seqId;

    public FriendRequestPairEvent(long userId, long seqId) {
        this.userId = userId;
        this.seqId = seqId;
    }
}
