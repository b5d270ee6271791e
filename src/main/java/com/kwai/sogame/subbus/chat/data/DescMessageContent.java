/*
 * Holds the title and text of a travel description message decoded from DescMessage; a null proto
 * leaves both null. Only the text has a getter, while the title is kept so toBytes can write it
 * back.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

/**
 * 心动旅途 文本消息类型
 */
public class DescMessageContent implements MessageContent {

    private String title;
    private String text;

    public DescMessageContent(ImGameFriendTravel.DescMessage proto) {
        if (proto != null) {
            this.title = proto.title;
            this.text = proto.text;
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.DescMessage proto = new ImGameFriendTravel.DescMessage();
        proto.title = this.title;
        proto.text = this.text;
        return MessageNano.toByteArray(proto);
    }
}
