/*
 * Models a travel message that offers options to pick from. It keeps the option list and the
 * clicks already made, and encodes them back into a DescAndOptionMessage. Options and clicks are
 * decoded from the server message at construction, and local picks are appended with
 * addClickedItem. toBytes then rebuilds each nested protobuf by encoding the item and parsing the
 * bytes back.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;

import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager2;

public class TravelOptionData implements ChatMessageData {

    private String title;
    private String text;
    /**
     * Both lists stay null when the source message is null or carries no entries of that kind.
     */
    private List<OptionItemData> options;
    private List<ClickedItemData> clickedItems;

    public TravelOptionData(ImGameFriendTravel.DescAndOptionMessage message) {
        if (message != null) {
            this.title = message.title;
            this.text = message.text;
            if (message.options != null && message.options.length > 0) {
                options = new ArrayList<>(message.options.length);
                for (ImGameFriendTravel.OptionItem optionItem : message.options) {
                    options.add(new OptionItemData(optionItem));
                }
            }
            if (message.clickedItems != null && message.clickedItems.length > 0) {
                clickedItems = new ArrayList<>(message.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : message.clickedItems) {
                    clickedItems.add(new ClickedItemData(clickedItem));
                }
            }
        }
    }

    public String getText() {
        return text;
    }

    public List<OptionItemData> getOptions() {
        return options;
    }

    public List<ClickedItemData> getClickedItems() {
        return clickedItems;
    }

    /**
     * Appends a pick by the current account with empty input, creating the list if needed. Unlike
     * TravelInputData.addDefaultItem it adds on every call, so picking 2 twice yields two clicks
     * with id 2.
     */
    public void addClickedItem(int clickedItem) {
        if (clickedItems == null) {
            clickedItems = new ArrayList<>();
        }
        ClickedItemData item = new ClickedItemData();
        item.setUserId(AccountManager2.getInstance().getUserId());
        item.setClickedItemId(clickedItem);
        item.setInputContent("");
        clickedItems.add(item);
    }

    public ImGameFriendTravel.DescAndOptionMessage toMessage() {
        ImGameFriendTravel.DescAndOptionMessage message = new ImGameFriendTravel.DescAndOptionMessage();
        message.title = title;
        message.text = text;
        message.options = toOptionItems();
        message.clickedItems = toClickedItems();
        return message;
    }

    /**
     * Copies each option by round-tripping its bytes through OptionItem.parseFrom. If a parse
     * throws, the loop stops and the remaining slots stay null; null list entries also leave null
     * slots. Returns null when there are no options.
     */
    private ImGameFriendTravel.OptionItem[] toOptionItems() {
        ImGameFriendTravel.OptionItem[] returnItems = null;
        if (options != null && !options.isEmpty()) {
            returnItems = new ImGameFriendTravel.OptionItem[options.size()];
            try {
                for (int i = 0; i < options.size(); i++) {
                    OptionItemData optionItem = options.get(i);
                    if (optionItem != null) {
                        returnItems[i] = ImGameFriendTravel.OptionItem.parseFrom(optionItem.toBytes());
                    }
                }
            } catch (Exception e) {
            }
        }
        return returnItems;
    }

    /**
     * Uses the same byte round-trip as toOptionItems, so each encoded click carries the appId that
     * ClickedItemData.toBytes writes. A thrown parse likewise leaves the later slots null.
     */
    private ImGameFriendTravel.ClickedItem[] toClickedItems() {
        ImGameFriendTravel.ClickedItem[] returnItems = null;
        if (clickedItems != null && !clickedItems.isEmpty()) {
            returnItems = new ImGameFriendTravel.ClickedItem[clickedItems.size()];
            try {
                for (int i = 0; i < clickedItems.size(); i++) {
                    ClickedItemData clickedItem = clickedItems.get(i);
                    if (clickedItem != null) {
                        returnItems[i] = ImGameFriendTravel.ClickedItem.parseFrom(clickedItem.toBytes());
                    }
                }
            } catch (Exception e) {
            }
        }
        return returnItems;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toMessage());
    }
}
