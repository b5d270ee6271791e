/*
 * Carries the identifiers of a cancelled message, its server seq id, client seq id and sender uid,
 * as read from a MessageCancelMessage.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.message.nano.ImGameMessage;

public class MessageCancelData implements MessageContent {

    private long seqId;
    private long clientSeqId;
    private long fromUid;

    public MessageCancelData(ImGameMessage.MessageCancelMessage proto) {
        // A null proto, or one without fromUser, leaves the missing values at 0.
        if (proto != null) {
            seqId = proto.seqId;
            clientSeqId = proto.clientSeqId;
            if (proto.fromUser != null) {
                fromUid = proto.fromUser.uid;
            }
        }
    }

    public long getSeqId() {
        return seqId;
    }

    public long getClientSeqId() {
        return clientSeqId;
    }

    public long getFromUid() {
        return fromUid;
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
