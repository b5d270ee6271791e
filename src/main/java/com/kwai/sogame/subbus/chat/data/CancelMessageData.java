/*
 * Holds a cancelled chat message's server sequence id, client sequence id and sender uid, set from
 * explicit values or copied from a received cancel message.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.message.nano.ImGameMessage;

public class CancelMessageData implements IMessageContentData {

    private long seqId;
    private long clientSeqId;
    private long userId;

    public CancelMessageData(long seqId, long clientSeqId, long userId) {
        this.seqId = seqId;
        this.clientSeqId = clientSeqId;
        this.userId = userId;
    }

    /**
     * A null message leaves every field at 0; a null sender leaves only the uid at 0.
     */
    public CancelMessageData(ImGameMessage.MessageCancelMessage data) {
        if (data != null) {
            seqId = data.seqId;
            clientSeqId = data.clientSeqId;
            if (data.fromUser != null) {
                userId = data.fromUser.uid;
            }
        }
    }

    public long getSeqId() {
        return seqId;
    }

    public long getClientSeqId() {
        return clientSeqId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public byte[] toByte() {
        return new byte[0];
    }
}
