/*
 * Wraps a title-and-text DescMessage protobuf for chat display and re-encodes the same two fields
 * with toBytes. Only text has a getter.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

public class DescData implements ChatMessageData {
    private String title;
    private String text;

    /**
     * A null message leaves both title and text null.
     */
    public DescData(ImGameFriendTravel.DescMessage message) {
        if (message != null) {
            this.title = message.title;
            this.text = message.text;
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.DescMessage message = new ImGameFriendTravel.DescMessage();
        message.title = title;
        message.text = text;
        return MessageNano.toByteArray(message);
    }
}
