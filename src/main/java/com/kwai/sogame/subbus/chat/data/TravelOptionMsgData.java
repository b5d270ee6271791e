/*
 * Holds a travel message that offers choices, read from ImGameFriendTravel.DescAndOptionMessage:
 * its title, text, option list and the clicks already made on it. disableAllOptionItem appends the
 * current user's click. toByte rebuilds the message, converting each option and each click to its
 * protobuf type by serializing it with its own toByte and parsing the bytes back.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.account.MyAccountManager;

import java.util.ArrayList;
import java.util.List;

public class TravelOptionMsgData implements IMessageContentData {

    private String title;
    private String text;
    /**
     * Both lists stay null when the source message is null or has no entries of that kind.
     */
    private List<TravelOptionItemInfo> optionItemInfoList;
    private List<TravelClickItemInfo> clickItemInfoList;


    public TravelOptionMsgData(ImGameFriendTravel.DescAndOptionMessage optionMessage) {
        if (optionMessage != null) {
            title = optionMessage.title;
            text = optionMessage.text;
            if (optionMessage.options != null && optionMessage.options.length > 0) {
                optionItemInfoList = new ArrayList<>(optionMessage.options.length);
                for (ImGameFriendTravel.OptionItem optionItem : optionMessage.options) {
                    optionItemInfoList.add(new TravelOptionItemInfo(optionItem));
                }
            }

            if (optionMessage.clickedItems != null && optionMessage.clickedItems.length > 0) {
                clickItemInfoList = new ArrayList<>(optionMessage.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : optionMessage.clickedItems) {
                    clickItemInfoList.add(new TravelClickItemInfo(clickedItem));
                }
            }
        }
    }

    public String getText() {
        return text;
    }

    public List<TravelOptionItemInfo> getOptionItemInfoList() {
        return optionItemInfoList;
    }

    public List<TravelClickItemInfo> getClickItemInfoList() {
        return clickItemInfoList;
    }

    /**
     * Unlike TravelInputMsgData.disableClickItem, this appends a click on every call, even when
     * clicks already exist; each entry uses the signed-in user's id and empty input.
     */
    public void disableAllOptionItem(int itemId) {
        if (clickItemInfoList == null) {
            clickItemInfoList = new ArrayList<>();
        }
        TravelClickItemInfo clickItemInfo = new TravelClickItemInfo();
        clickItemInfo.setUserId(MyAccountManager.getInstance().getUserId());
        clickItemInfo.setClickItemId(itemId);
        clickItemInfo.setInputContent("");
        clickItemInfoList.add(clickItemInfo);
    }

    public ImGameFriendTravel.DescAndOptionMessage toTravelOptionMessage() {
        ImGameFriendTravel.DescAndOptionMessage optionMessage = new ImGameFriendTravel.DescAndOptionMessage();
        optionMessage.title = title;
        optionMessage.text = text;
        optionMessage.options = getPBOptionArray();
        optionMessage.clickedItems = getPBClickedArray();
        return optionMessage;
    }

    /**
     * Example: with three options where parsing the second throws, slot 0 is filled and slots 1
     * and 2 stay null, since the loop stops at the first exception. A null list entry also leaves
     * its slot null.
     */
    private ImGameFriendTravel.OptionItem[] getPBOptionArray() {
        if (optionItemInfoList != null && !optionItemInfoList.isEmpty()) {
            ImGameFriendTravel.OptionItem[] optionItems = new ImGameFriendTravel.OptionItem[optionItemInfoList.size()];
            try {
                for (int i = 0; i < optionItemInfoList.size(); i++) {
                    TravelOptionItemInfo optionItem = optionItemInfoList.get(i);
                    if (optionItem != null) {
                        optionItems[i] = ImGameFriendTravel.OptionItem.parseFrom(optionItem.toByte());
                    }
                }
            } catch (Exception e) {
                // keep the items converted so far
            }
            return optionItems;
        }
        return null;
    }

    /**
     * Same round trip for clicks; each ClickedItem gets its user and fixed appId from
     * TravelClickItemInfo.toByte. Returns null for a null or empty list.
     */
    private ImGameFriendTravel.ClickedItem[] getPBClickedArray() {
        if (clickItemInfoList != null && !clickItemInfoList.isEmpty()) {
            ImGameFriendTravel.ClickedItem[] clickedItems = new ImGameFriendTravel.ClickedItem[clickItemInfoList.size()];
            try {
                for (int i = 0; i < clickItemInfoList.size(); i++) {
                    TravelClickItemInfo clickItemInfo = clickItemInfoList.get(i);
                    if (clickItemInfo != null) {
                        clickedItems[i] = ImGameFriendTravel.ClickedItem.parseFrom(clickItemInfo.toByte());
                    }
                }
            } catch (Exception e) {
                // keep the items converted so far
            }
            return clickedItems;
        }
        return null;
    }

    @Override
    public byte[] toByte() {
        return MessageNano.toByteArray(toTravelOptionMessage());
    }
}
