/*
 * Holds one user's click on a travel item (user id, item id and any typed input) and converts it
 * to and from the ImGameFriendTravel.ClickedItem protobuf. Instances are read from server messages
 * through the protobuf constructor, or built locally with the setters as TravelInputData and
 * TravelOptionData do, before toBytes encodes them.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;

public class ClickedItemData implements ChatMessageData {

    private long userId;
    private int clickedItemId;
    private String inputContent;

    public ClickedItemData() {
    }

    /**
     * A null message leaves every field at its default. A non-null one must carry a non-null user,
     * since its uid is read directly.
     */
    public ClickedItemData(ImGameFriendTravel.ClickedItem clickedItem) {
        if (clickedItem != null) {
            userId = clickedItem.user.uid;
            clickedItemId = clickedItem.clickedItemId;
            inputContent = clickedItem.inputContent;
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setClickedItemId(int clickedItemId) {
        this.clickedItemId = clickedItemId;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public long getUserId() {
        return userId;
    }

    public int getClickedItemId() {
        return clickedItemId;
    }

    public String getInputContent() {
        return inputContent;
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.ClickedItem clickedItem = new ImGameFriendTravel.ClickedItem();
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        user.appId = 3;
        clickedItem.user = user;
        clickedItem.clickedItemId = clickedItemId;
        clickedItem.inputContent = inputContent;
        return MessageNano.toByteArray(clickedItem);
    }
}
