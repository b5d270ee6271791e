/*
 * A holder for one clicked item (user uid, item id and input text). It can be filled from its
 * protobuf form or through setters, and serialized back to protobuf bytes.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;

public class TravelClickedItem implements MessageContent {
    private long uid;
    private int clickedItemId;
    private String inputContent;

    public TravelClickedItem() {
    }

    public TravelClickedItem(ImGameFriendTravel.ClickedItem source) {
        // A null source leaves uid and clickedItemId at 0 and inputContent null.
        if (source != null) {
            // Requires source.user to be non-null; a null user throws NullPointerException.
            uid = source.user.uid;
            clickedItemId = source.clickedItemId;
            inputContent = source.inputContent;
        }
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setClickedItemId(int clickedItemId) {
        this.clickedItemId = clickedItemId;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public long getUid() {
        return uid;
    }

    public int getClickedItemId() {
        return clickedItemId;
    }

    public String getInputContent() {
        return inputContent;
    }

    @Override
    public byte[] toBytes() {
        ImGameFriendTravel.ClickedItem target = new ImGameFriendTravel.ClickedItem();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        // appId is set to the constant 3, and no other user field is written.
        user.appId = 3;
        target.user = user;
        target.clickedItemId = clickedItemId;
        target.inputContent = inputContent;
        return MessageNano.toByteArray(target);
    }
}
