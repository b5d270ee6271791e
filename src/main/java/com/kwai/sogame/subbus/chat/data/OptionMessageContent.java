/*
 * Holds a travel question with its selectable options and the clicks recorded against it. Both
 * lists are copied from the DescAndOptionMessage protobuf, a local click can be appended with
 * addClickedItem, and toProto rebuilds the protobuf by round-tripping each item through its own
 * toBytes, so a click added here is included in the next serialization.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 心动旅途 文本+选项 消息类型
 */
public class OptionMessageContent implements MessageContent {

    private String title;
    private String text;
    private List<TravelOptionItem> options;
    private List<TravelClickedItem> clickedItems;

    public OptionMessageContent(ImGameFriendTravel.DescAndOptionMessage proto) {
        if (proto != null) {
            this.title = proto.title;
            this.text = proto.text;
            // Absent or empty arrays leave the list null rather than empty, so getOptions and
            // getClickedItems can return null.
            if (proto.options != null && proto.options.length > 0) {
                options = new ArrayList<>(proto.options.length);
                for (ImGameFriendTravel.OptionItem option : proto.options) {
                    options.add(new TravelOptionItem(option));
                }
            }
            if (proto.clickedItems != null && proto.clickedItems.length > 0) {
                clickedItems = new ArrayList<>(proto.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : proto.clickedItems) {
                    clickedItems.add(new TravelClickedItem(clickedItem));
                }
            }
        }
    }

    public String getText() {
        return text;
    }

    public List<TravelOptionItem> getOptions() {
        return options;
    }

    public List<TravelClickedItem> getClickedItems() {
        return clickedItems;
    }

    /**
     * 添加点击数据
     */
    public void addClickedItem(int clickedItemId) {
        // Created lazily because the constructor leaves the list null when the message arrived
        // without clicks.
        if (clickedItems == null) {
            clickedItems = new ArrayList<>();
        }
        TravelClickedItem clickedItem = new TravelClickedItem();
        // Each call appends one entry for the current account with an empty input text; repeated
        // calls with the same id add duplicates.
        clickedItem.setUid(AccountManager.getInstance().getUserId());
        clickedItem.setClickedItemId(clickedItemId);
        clickedItem.setInputContent("");
        clickedItems.add(clickedItem);
    }

    public ImGameFriendTravel.DescAndOptionMessage toProto() {
        ImGameFriendTravel.DescAndOptionMessage proto = new ImGameFriendTravel.DescAndOptionMessage();
        proto.title = this.title;
        proto.text = this.text;
        proto.options = this.buildOptionItems();
        proto.clickedItems = this.buildClickedItems();
        return proto;
    }

    private ImGameFriendTravel.OptionItem[] buildOptionItems() {
        // Returns null rather than an empty array for an empty list, matching what the constructor
        // treats as absent.
        if (options == null || options.isEmpty()) {
            return null;
        }
        ImGameFriendTravel.OptionItem[] optionsProto = new ImGameFriendTravel.OptionItem[options.size()];
        try {
            // Each item is converted by encoding it and parsing the bytes as OptionItem. A null
            // entry leaves a null slot, and an exception ends the loop with every later slot null:
            // with three options and a failure on the second, slot 0 is filled and slots 1 and 2
            // stay null.
            for (int i = 0; i < options.size(); i++) {
                TravelOptionItem option = options.get(i);
                if (option != null) {
                    optionsProto[i] = ImGameFriendTravel.OptionItem.parseFrom(option.toBytes());
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return optionsProto;
    }

    private ImGameFriendTravel.ClickedItem[] buildClickedItems() {
        if (clickedItems == null || clickedItems.isEmpty()) {
            return null;
        }
        // Same conversion as buildOptionItems: null entries, and every slot from a failed parse
        // onward, stay null.
        ImGameFriendTravel.ClickedItem[] clickedItemsProto = new ImGameFriendTravel.ClickedItem[clickedItems.size()];
        try {
            for (int i = 0; i < clickedItems.size(); i++) {
                TravelClickedItem option = clickedItems.get(i);
                if (option != null) {
                    clickedItemsProto[i] = ImGameFriendTravel.ClickedItem.parseFrom(option.toBytes());
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return clickedItemsProto;
    }

    @Override
    public byte[] toBytes() {
        return MessageNano.toByteArray(toProto());
    }
}
