/*
 * Wraps a link-mic chat message taken from the ImGameMessage.LinkMicMessage protobuf and turns it
 * back into protobuf bytes through toBytes.
 */
package com.kwai.sogame.subbus.chat.data;

import android.support.annotation.IntRange;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.message.nano.ImGameMessage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 连麦消息
 */
public class LinkMicMsgData implements MessageContent {

    /**
     * Source-only constraint for ints 0 to 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface LMMA {
    }

    private int action;
    private String text;
    private String inviteeText;

    /**
     * The only constructor. A null message leaves action at 0 and both texts null.
     */
    public LinkMicMsgData(ImGameMessage.LinkMicMessage linkMicMessage) {
        if (linkMicMessage != null) {
            this.action = linkMicMessage.action;
            this.text = linkMicMessage.text;
            this.inviteeText = linkMicMessage.inviteeText;
        }
    }

    public String getText() {
        return text;
    }

    public String getInviteeText() {
        return inviteeText;
    }

    /**
     * action is written back although no getter exposes it.
     */
    private ImGameMessage.LinkMicMessage toProto() {
        ImGameMessage.LinkMicMessage proto = new ImGameMessage.LinkMicMessage();
        proto.action = action;
        proto.text = text;
        proto.inviteeText = inviteeText;
        return proto;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProto());
    }
}
