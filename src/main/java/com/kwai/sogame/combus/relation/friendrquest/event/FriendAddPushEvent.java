/*
 * Bundles a user id and a request sequence number as one event.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class FriendAddPushEvent {
    public long uid;
    public long requestSeq;
    public FriendAddPushEvent(long uid, long requestSeq) {
        this.uid = uid;
        this.requestSeq = requestSeq;
    }
}
