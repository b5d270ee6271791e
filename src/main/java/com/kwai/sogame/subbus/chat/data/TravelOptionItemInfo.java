/*
 * Pairs an option's hint text with its item id, read from an ImGameFriendTravel.OptionItem or
 * given directly, and serializes the pair back as an OptionItem. TravelOptionMsgData relies on
 * toByte to turn each option back into the protobuf type.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

public class TravelOptionItemInfo implements IMessageContentData {

    private String hint;
    private int itemId;

    public TravelOptionItemInfo(ImGameFriendTravel.OptionItem optionItem) {
        if (optionItem != null) {
            this.hint = optionItem.hint;
            this.itemId = optionItem.itemId;
        }
    }

    public TravelOptionItemInfo(String hint, int itemId) {
        this.hint = hint;
        this.itemId = itemId;
    }

    public String getHint() {
        return hint;
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public byte[] toByte() {
        ImGameFriendTravel.OptionItem optionItem = new ImGameFriendTravel.OptionItem();
        optionItem.hint = hint;
        optionItem.itemId = itemId;
        return MessageNano.toByteArray(optionItem);
    }
}
