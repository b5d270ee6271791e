/*
 * Carries a plain travel text message, its title and text, read from
 * ImGameFriendTravel.DescMessage and written back as the same protobuf type by toByte; a null
 * message leaves both fields null.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

public class TravelTextData implements IMessageContentData {

    private String title;
    private String text;

    public TravelTextData(ImGameFriendTravel.DescMessage descMessage) {
        if (descMessage != null) {
            title = descMessage.title;
            text = descMessage.text;
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public byte[] toByte() {
        ImGameFriendTravel.DescMessage descMessage = new ImGameFriendTravel.DescMessage();
        descMessage.title = title;
        descMessage.text = text;
        return MessageNano.toByteArray(descMessage);
    }
}
