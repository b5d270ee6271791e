/*
 * Records one click on a travel message item: who clicked (userId), which item (clickItemId) and
 * any typed text (inputContent). It is filled from an ImGameFriendTravel.ClickedItem or through
 * setters. toByte writes it back as a ClickedItem whose user carries the uid and a fixed appId.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;

public class TravelClickItemInfo implements IMessageContentData {

    private long userId;
    private int clickItemId;
    private String inputContent;


    public TravelClickItemInfo() {

    }

    public TravelClickItemInfo(ImGameFriendTravel.ClickedItem clickedItem) {
        if (clickedItem != null) {
            userId = clickedItem.user.uid;
            clickItemId = clickedItem.clickedItemId;
            inputContent = clickedItem.inputContent;
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setClickItemId(int clickItemId) {
        this.clickItemId = clickItemId;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public long getUserId() {
        return userId;
    }

    public int getClickItemId() {
        return clickItemId;
    }

    public String getInputContent() {
        return inputContent;
    }

    @Override
    public byte[] toByte() {
        ImGameFriendTravel.ClickedItem clickedItem = new ImGameFriendTravel.ClickedItem();
        ImBasic.User user = new ImBasic.User();
        user.uid = userId;
        // appId is always written as 3; TravelInputMsgData.getPBClickedArray writes the same
        // constant, so both paths produce matching user entries.
        user.appId = 3;
        clickedItem.user = user;
        clickedItem.clickedItemId = clickItemId;
        clickedItem.inputContent = inputContent;
        return MessageNano.toByteArray(clickedItem);
    }
}
