/*
 * Carries the input status for one chat target, either created locally with a send timestamp or
 * copied from a peer input-status push. Setters let the target, status, uid and send time be
 * changed after construction, while tips and client sequence id are read-only once built.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.message.nano.ImGameMessage;

public class ChatInputStatusInfo {

    private long targetUid;
    private String targetId;
    private int chatTargetType;
    private int chatInputStatus;
    private String tips;
    private long lastSendTime;
    private long clientSeqId;

    /**
     * Starts with target uid 0, status 1 and the send time stamped from the current clock; tips
     * stay null and the client sequence id stays 0.
     */
    public ChatInputStatusInfo(String targetId, int chatTargetType) {
        this.targetUid = 0;
        this.chatInputStatus = 1;
        this.targetId = targetId;
        this.chatTargetType = chatTargetType;
        this.lastSendTime = System.currentTimeMillis();
    }

    /**
     * A null push leaves every field at its default: numbers 0 and strings null. The send time is
     * not set here, so it stays 0 until setLastSendTime is called.
     */
    public ChatInputStatusInfo(ImGameMessage.MessagePeerInputStatusPush push) {
        if (push != null) {
            targetUid = push.fromUid;
            targetId = push.targetId;
            chatTargetType = push.chatTargetType;
            chatInputStatus = push.peerInputStatusType;
            tips = push.tips;
            clientSeqId = push.clientSeqId;
        }
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public void setChatInputStatus(int chatInputStatus) {
        this.chatInputStatus = chatInputStatus;
    }

    public int getChatInputStatus() {
        return chatInputStatus;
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

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public long getClientSeqId() {
        return clientSeqId;
    }

}
