/*
 * Describes a chat peer's input status for one target, built either locally for the current chat
 * or from a MessagePeerInputStatusPush; all fields except tips and clientSeqId can be changed
 * afterwards through setters.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.message.nano.ImGameMessage;

public class PeerInputStatus {
    private long fromUid = 0;
    private int peerInputStatusType;
    private int chatTargetType;
    private String targetId;
    private String tips;
    private long timestamp;
    private long clientSeqId;

    /**
     * Local form: the status type is 1 and the timestamp is the current wall-clock time in
     * milliseconds, while fromUid, tips and clientSeqId keep their defaults of 0, null and 0.
     */
    public PeerInputStatus(String targetId, int ChatTargetType) {
        peerInputStatusType = 1;
        this.targetId = targetId;
        this.chatTargetType = ChatTargetType;
        this.timestamp = System.currentTimeMillis();
    }

    public PeerInputStatus(ImGameMessage.MessagePeerInputStatusPush peerInputStatusPush) {
        // Copies the push's fields but no time, so the timestamp stays 0 until setTimestamp is
        // called; a null push leaves status type 0 and every other field at its default.
        if (peerInputStatusPush != null) {
            this.fromUid = peerInputStatusPush.fromUid;
            this.targetId = peerInputStatusPush.targetId;
            this.chatTargetType = peerInputStatusPush.chatTargetType;
            this.peerInputStatusType = peerInputStatusPush.peerInputStatusType;
            this.tips = peerInputStatusPush.tips;
            this.clientSeqId = peerInputStatusPush.clientSeqId;
        }
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setPeerInputStatusType(int peerInputStatusType) {
        this.peerInputStatusType = peerInputStatusType;
    }

    public int getPeerInputStatusType() {
        return peerInputStatusType;
    }

    public int getChatTargetType() {
        return chatTargetType;
    }

    public void setChatTargetType(int chatTargetType) {
        this.chatTargetType = chatTargetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTips() {
        return tips;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getClientSeqId() {
        return clientSeqId;
    }
}
