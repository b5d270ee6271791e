/*
 * Models a travel chat message made of a title, a text and the clicks users made on it, for three
 * protobuf shapes: input box, audio and photo. The travelType given at construction decides,
 * through the TravelMessage type checks, which shape toBytes encodes, so it has to match the
 * message the object was read from. Clicks come from the server message or from addDefaultItem for
 * the current account, and they are rebuilt into ClickedItem protobufs on every encode.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;

import java.util.ArrayList;
import java.util.List;

import app.core.AccountManager2;

public class TravelInputData implements ChatMessageData {

    /**
     * Set only when the source message is non-null. Otherwise it stays 0, and toBytes dispatches
     * on 0.
     */
    private int travelType;
    private String title;
    private String text;
    /**
     * Null until a source message brings clicks or addDefaultItem runs. An empty source array also
     * leaves it null.
     */
    private List<ClickedItemData> clickedItems;

    /**
     * The three constructors copy the same fields and differ only in the protobuf type they read.
     * The caller's travelType should name that same shape.
     */
    public TravelInputData(int travelType, ImGameFriendTravel.DescAndInputBoxMessage message) {
        if (message != null) {
            this.travelType = travelType;
            title = message.title;
            text = message.text;
            if (message.clickedItems != null && message.clickedItems.length > 0) {
                clickedItems = new ArrayList<>(message.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : message.clickedItems) {
                    clickedItems.add(new ClickedItemData(clickedItem));
                }
            }
        }
    }

    public TravelInputData(int travelType, ImGameFriendTravel.DescAndAudioMessage message) {
        if (message != null) {
            this.travelType = travelType;
            title = message.title;
            text = message.text;
            if (message.clickedItems != null && message.clickedItems.length > 0) {
                clickedItems = new ArrayList<>(message.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : message.clickedItems) {
                    clickedItems.add(new ClickedItemData(clickedItem));
                }
            }
        }
    }

    public TravelInputData(int travelType, ImGameFriendTravel.DescAndPhotoMessage message) {
        if (message != null) {
            this.travelType = travelType;
            title = message.title;
            text = message.text;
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

    public List<ClickedItemData> getClickedItems() {
        return clickedItems;
    }

    /**
     * Adds a single click by the current account with empty input, but only when no click is
     * stored yet. With existing clicks [5], calling addDefaultItem(9) changes nothing; with a null
     * or empty list, the list becomes [9].
     */
    public void addDefaultItem(int defaultItemId) {
        if (clickedItems != null && clickedItems.size() > 0) {
            return;
        }
        clickedItems = new ArrayList<>();
        ClickedItemData item = new ClickedItemData();
        item.setUserId(AccountManager2.getInstance().getUserId());
        item.setClickedItemId(defaultItemId);
        item.setInputContent("");
        clickedItems.add(item);
    }

    /**
     * Builds ClickedItem protobufs field by field, writing appId 3 as ClickedItemData.toBytes
     * does. Returns null for a null or empty list, and a null list entry leaves a null slot at the
     * same index.
     */
    private ImGameFriendTravel.ClickedItem[] toClickedItems() {
        ImGameFriendTravel.ClickedItem[] returnItems = null;
        if (clickedItems != null && !clickedItems.isEmpty()) {
            returnItems = new ImGameFriendTravel.ClickedItem[clickedItems.size()];
            for (int i = 0; i < clickedItems.size(); i++) {
                ClickedItemData clickedItem = clickedItems.get(i);
                if (clickedItem != null) {
                    ImGameFriendTravel.ClickedItem item = new ImGameFriendTravel.ClickedItem();
                    item.clickedItemId = clickedItem.getClickedItemId();
                    item.inputContent = clickedItem.getInputContent();
                    ImBasic.User user = new ImBasic.User();
                    user.uid = clickedItem.getUserId();
                    user.appId = 3;
                    item.user = user;
                    returnItems[i] = item;
                }
            }
        }
        return returnItems;
    }

    /**
     * The three builders put the same fields into different message classes. Each call creates
     * fresh protobuf objects and only reads this object's state.
     */
    private ImGameFriendTravel.DescAndInputBoxMessage toInputBoxMessage() {
        ImGameFriendTravel.DescAndInputBoxMessage message = new ImGameFriendTravel.DescAndInputBoxMessage();
        message.title = title;
        message.text = text;
        message.clickedItems = toClickedItems();
        return message;
    }

    private ImGameFriendTravel.DescAndAudioMessage toAudioMessage() {
        ImGameFriendTravel.DescAndAudioMessage message = new ImGameFriendTravel.DescAndAudioMessage();
        message.title = title;
        message.text = text;
        message.clickedItems = toClickedItems();
        return message;
    }

    private ImGameFriendTravel.DescAndPhotoMessage toPhotoMessage() {
        ImGameFriendTravel.DescAndPhotoMessage message = new ImGameFriendTravel.DescAndPhotoMessage();
        message.title = title;
        message.text = text;
        message.clickedItems = toClickedItems();
        return message;
    }

    public byte[] toInputBoxBytes() {
        return MessageNano.toByteArray(toInputBoxMessage());
    }

    public byte[] toAudioBytes() {
        return MessageNano.toByteArray(toAudioMessage());
    }

    public byte[] toPhotoBytes() {
        return MessageNano.toByteArray(toPhotoMessage());
    }

    /**
     * The checks are tried in the order input box, audio, photo, so a type that passes more than
     * one uses the first. Returns null when travelType passes none of them.
     */
    @Override
    public byte[] toBytes() {
        if (TravelMessage.isInputBoxType(travelType)) {
            return toInputBoxBytes();
        } else if (TravelMessage.isAudioType(travelType)) {
            return toAudioBytes();
        } else if (TravelMessage.isPhotoType(travelType)) {
            return toPhotoBytes();
        }
        return null;
    }

}
