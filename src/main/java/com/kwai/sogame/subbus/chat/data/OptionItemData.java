/*
 * Represents one selectable option: a hint string and an integer item id. It is built either from
 * an OptionItem protobuf or directly from values, and encoded back to OptionItem bytes.
 * TravelOptionData keeps a list of these and re-parses their bytes when assembling its message.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

public class OptionItemData implements ChatMessageData {

    private String hint;
    private int itemId;

    /**
     * A null protobuf leaves hint null and itemId 0.
     */
    public OptionItemData(ImGameFriendTravel.OptionItem optionItem) {
        if (optionItem != null) {
            hint = optionItem.hint;
            itemId = optionItem.itemId;
        }
    }

    public OptionItemData(String hint, int itemId) {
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
    public byte[] toBytes() {
        ImGameFriendTravel.OptionItem optionItem = new ImGameFriendTravel.OptionItem();
        optionItem.hint = hint;
        optionItem.itemId = itemId;
        return MessageNano.toByteArray(optionItem);
    }
}
