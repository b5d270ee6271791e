/*
 * Models a travel message that pairs a title and text with a list of clicked items. It can be
 * built from any of three protobuf message kinds and is tagged with a type code. toBytes uses that
 * type to pick which protobuf kind to rebuild and serialize, so the type passed to the constructor
 * decides the output form. addDefaultItem adds a single placeholder item for the current user when
 * the list is empty.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class TravelDescMessage implements MessageContent {
    /**
     * The type code is checked by the TravelMessage helpers in toBytes and stays 0 if the source
     * was null.
     */
    private int type;
    private String title;
    private String text;
    /**
     * This is null, not empty, when the source had no clicked items.
     */
    private List<TravelClickedItem> clickedItems;

    public TravelDescMessage(int type, ImGameFriendTravel.DescAndInputBoxMessage source) {
        // A null source leaves every field at its default, including type.
        if (source != null) {
            this.type = type;
            title = source.title;
            text = source.text;
            // Each protobuf item becomes a TravelClickedItem, in the same order.
            if (source.clickedItems != null && source.clickedItems.length > 0) {
                clickedItems = new ArrayList<>(source.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : source.clickedItems) {
                    clickedItems.add(new TravelClickedItem(clickedItem));
                }
            }
        }
    }

    /**
     * Uses the same copying as the input-box constructor, for the audio form.
     */
    public TravelDescMessage(int type, ImGameFriendTravel.DescAndAudioMessage source) {
        if (source != null) {
            this.type = type;
            title = source.title;
            text = source.text;
            if (source.clickedItems != null && source.clickedItems.length > 0) {
                clickedItems = new ArrayList<>(source.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : source.clickedItems) {
                    clickedItems.add(new TravelClickedItem(clickedItem));
                }
            }
        }
    }

    /**
     * Uses the same copying as the input-box constructor, for the photo form.
     */
    public TravelDescMessage(int type, ImGameFriendTravel.DescAndPhotoMessage source) {
        if (source != null) {
            this.type = type;
            title = source.title;
            text = source.text;
            if (source.clickedItems != null && source.clickedItems.length > 0) {
                this.clickedItems = new ArrayList<>(source.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : source.clickedItems) {
                    clickedItems.add(new TravelClickedItem(clickedItem));
                }
            }
        }
    }

    public String getText() {
        return text;
    }

    public List<TravelClickedItem> getClickedItems() {
        return clickedItems;
    }

    public void addDefaultItem(int nextClickedItemId) {
        // Acts only when there are no items, replacing a null or empty list with a new list
        // holding one item for the current user, with the given id and empty input; a non-empty
        // list is left unchanged.
        if (clickedItems == null || clickedItems.size() <= 0) {
            clickedItems = new ArrayList<>();
            TravelClickedItem travelClickedItem = new TravelClickedItem();
            travelClickedItem.setUid(AccountManager.getInstance().getUserId());
            travelClickedItem.setClickedItemId(nextClickedItemId);
            travelClickedItem.setInputContent("");
            clickedItems.add(travelClickedItem);
        }
    }

    private ImGameFriendTravel.ClickedItem[] buildClickedItems() {
        if (clickedItems != null && !clickedItems.isEmpty()) {
            // The array keeps the list's length and positions, so a null list entry leaves a null
            // slot at the same index.
            ImGameFriendTravel.ClickedItem[] target = new ImGameFriendTravel.ClickedItem[clickedItems.size()];
            for (int i = 0; i < clickedItems.size(); i++) {
                TravelClickedItem clickedItem = clickedItems.get(i);
                if (clickedItem != null) {
                    ImGameFriendTravel.ClickedItem item = new ImGameFriendTravel.ClickedItem();
                    item.clickedItemId = clickedItem.getClickedItemId();
                    item.inputContent = clickedItem.getInputContent();
                    ImBasic.User user = new ImBasic.User();
                    user.uid = clickedItem.getUid();
                    // The same appId constant 3 is written by TravelClickedItem.toBytes.
                    user.appId = 3;
                    item.user = user;
                    target[i] = item;
                }
            }
            return target;
        }
        // A null or empty list gives a null array, so the built message has no clicked items set.
        return null;
    }

    /**
     * The three builders differ only in the protobuf class they fill.
     */
    private ImGameFriendTravel.DescAndInputBoxMessage buildInputBoxMessage() {
        ImGameFriendTravel.DescAndInputBoxMessage target = new ImGameFriendTravel.DescAndInputBoxMessage();
        target.title = title;
        target.text = text;
        target.clickedItems = buildClickedItems();
        return target;
    }

    private ImGameFriendTravel.DescAndAudioMessage buildAudioMessage() {
        ImGameFriendTravel.DescAndAudioMessage target = new ImGameFriendTravel.DescAndAudioMessage();
        target.title = title;
        target.text = text;
        target.clickedItems = buildClickedItems();
        return target;
    }

    private ImGameFriendTravel.DescAndPhotoMessage buildPhotoMessage() {
        ImGameFriendTravel.DescAndPhotoMessage target = new ImGameFriendTravel.DescAndPhotoMessage();
        target.title = title;
        target.text = text;
        target.clickedItems = buildClickedItems();
        return target;
    }

    public byte[] toInputBoxBytes() {
        return MessageNano.toByteArray(buildInputBoxMessage());
    }

    public byte[] toAudioBytes() {
        return MessageNano.toByteArray(buildAudioMessage());
    }

    public byte[] toPhotoBytes() {
        return MessageNano.toByteArray(buildPhotoMessage());
    }

    @Override
    public byte[] toBytes() {
        // Checks the type in the order input box, audio, then photo; a type that matches none of
        // them returns null instead of bytes.
        return TravelMessage.isInputBoxType(type) ? toInputBoxBytes()
                : TravelMessage.isAudioType(type) ? toAudioBytes()
                : TravelMessage.isPhotoType(type) ? toPhotoBytes() : null;
    }
}
