package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

public class TravelOptionItem implements MessageContent {
    private String hint;
    private int itemId;

    /**
     * With a null source, hint stays null and itemId stays 0. toBytes then writes those defaults.
     */
    public TravelOptionItem(ImGameFriendTravel.OptionItem source) {
        if (source != null) {
            hint = source.hint;
            itemId = source.itemId;
        }
    }

    public String getHint() {
        return hint;
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.OptionItem target = new ImGameFriendTravel.OptionItem();
        target.hint = hint;
        target.itemId = itemId;
        return MessageNano.toByteArray(target);
    }
}
