/*
 * Holds a travel message with a title, text and the list of clicks on it, for three protobuf
 * message kinds: input box, audio and photo. Each constructor reads one kind and records msgType.
 * toByte uses msgType to pick which kind to rebuild and serialize, so the object is written back
 * in the form it was read from. disableClickItem lets the current user add a click locally before
 * the message is serialized again.
 */
package com.kwai.sogame.subbus.chat.data;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.account.MyAccountManager;

import java.util.ArrayList;
import java.util.List;

public class TravelInputMsgData implements IMessageContentData {

    /**
     * Read by the TravelMessage checks in toByte; it is only set when the source message is
     * non-null, so a null message leaves it at 0 and every other field null.
     */
    private int msgType;
    private String title;
    private String text;
    /**
     * Null until a message with clicked items is read or disableClickItem runs; an empty
     * clickedItems array also leaves it null.
     */
    private List<TravelClickItemInfo> clickItemInfoList;


    public TravelInputMsgData(int msgType, ImGameFriendTravel.DescAndInputBoxMessage inputBoxMessage) {
        if (inputBoxMessage != null) {
            this.msgType = msgType;
            title = inputBoxMessage.title;
            text = inputBoxMessage.text;
            if (inputBoxMessage.clickedItems != null && inputBoxMessage.clickedItems.length > 0) {
                clickItemInfoList = new ArrayList<>(inputBoxMessage.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : inputBoxMessage.clickedItems) {
                    clickItemInfoList.add(new TravelClickItemInfo(clickedItem));
                }
            }
        }
    }

    /**
     * Same copy as the input-box constructor, applied to an audio message.
     */
    public TravelInputMsgData(int msgType, ImGameFriendTravel.DescAndAudioMessage audioMessage) {
        if (audioMessage != null) {
            this.msgType = msgType;
            title = audioMessage.title;
            text = audioMessage.text;
            if (audioMessage.clickedItems != null && audioMessage.clickedItems.length > 0) {
                clickItemInfoList = new ArrayList<>(audioMessage.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : audioMessage.clickedItems) {
                    clickItemInfoList.add(new TravelClickItemInfo(clickedItem));
                }
            }
        }
    }

    /**
     * Same copy again, applied to a photo message.
     */
    public TravelInputMsgData(int msgType, ImGameFriendTravel.DescAndPhotoMessage photoMessage) {
        if (photoMessage != null) {
            this.msgType = msgType;
            title = photoMessage.title;
            text = photoMessage.text;
            if (photoMessage.clickedItems != null && photoMessage.clickedItems.length > 0) {
                clickItemInfoList = new ArrayList<>(photoMessage.clickedItems.length);
                for (ImGameFriendTravel.ClickedItem clickedItem : photoMessage.clickedItems) {
                    clickItemInfoList.add(new TravelClickItemInfo(clickedItem));
                }
            }
        }
    }

    public String getText() {
        return text;
    }

    public List<TravelClickItemInfo> getClickItemInfoList() {
        return clickItemInfoList;
    }

    /**
     * Records a click by the signed-in user on itemId with empty input, but only when no click
     * exists yet, so this adds at most one entry. Example: with clickItemInfoList null,
     * disableClickItem(5) leaves one entry with the current user id, item 5 and empty input; a
     * second call returns at once.
     */
    public void disableClickItem(int itemId) {
        // already clicked: nothing to record
        if (clickItemInfoList != null && clickItemInfoList.size() > 0) {
            return;
        }
        clickItemInfoList = new ArrayList<>();
        TravelClickItemInfo clickItemInfo = new TravelClickItemInfo();
        clickItemInfo.setUserId(MyAccountManager.getInstance().getUserId());
        clickItemInfo.setClickItemId(itemId);
        clickItemInfo.setInputContent("");
        clickItemInfoList.add(clickItemInfo);
    }

    /**
     * Builds the protobuf array at the same size as the list; a null list entry leaves a null slot
     * at that index. Returns null for a null or empty list, so the message's clickedItems is then
     * null.
     */
    private ImGameFriendTravel.ClickedItem[] getPBClickedArray() {
        if (clickItemInfoList != null && !clickItemInfoList.isEmpty()) {
            ImGameFriendTravel.ClickedItem[] clickedItems = new ImGameFriendTravel.ClickedItem[clickItemInfoList.size()];
            for (int i = 0; i < clickItemInfoList.size(); i++) {
                TravelClickItemInfo clickItemInfo = clickItemInfoList.get(i);
                if (clickItemInfo != null) {
                    ImGameFriendTravel.ClickedItem clickedItem = new ImGameFriendTravel.ClickedItem();
                    clickedItem.clickedItemId = clickItemInfo.getClickItemId();
                    clickedItem.inputContent = clickItemInfo.getInputContent();
                    ImBasic.User user = new ImBasic.User();
                    user.uid = clickItemInfo.getUserId();
                    user.appId = 3;
                    clickedItem.user = user;
                    clickedItems[i] = clickedItem;
                }
            }
            return clickedItems;
        }
        return null;
    }

    /**
     * The three builders differ only in protobuf type; all share title, text and
     * getPBClickedArray.
     */
    private ImGameFriendTravel.DescAndInputBoxMessage toTravelInputMessage() {
        ImGameFriendTravel.DescAndInputBoxMessage inputBoxMessage = new ImGameFriendTravel.DescAndInputBoxMessage();
        inputBoxMessage.title = title;
        inputBoxMessage.text = text;
        inputBoxMessage.clickedItems = getPBClickedArray();
        return inputBoxMessage;
    }

    private ImGameFriendTravel.DescAndAudioMessage toTravelAudioMessage() {
        ImGameFriendTravel.DescAndAudioMessage audioMessage = new ImGameFriendTravel.DescAndAudioMessage();
        audioMessage.title = title;
        audioMessage.text = text;
        audioMessage.clickedItems = getPBClickedArray();
        return audioMessage;
    }

    private ImGameFriendTravel.DescAndPhotoMessage toTravelPhotoMessage() {
        ImGameFriendTravel.DescAndPhotoMessage photoMessage = new ImGameFriendTravel.DescAndPhotoMessage();
        photoMessage.title = title;
        photoMessage.text = text;
        photoMessage.clickedItems = getPBClickedArray();
        return photoMessage;
    }

    public byte[] toInputByte() {
        return MessageNano.toByteArray(toTravelInputMessage());
    }

    public byte[] toAudioByte() {
        return MessageNano.toByteArray(toTravelAudioMessage());
    }

    public byte[] toPhotoByte() {
        return MessageNano.toByteArray(toTravelPhotoMessage());
    }

    /**
     * Checks run in the order input box, audio, photo, and the first match wins; a msgType that
     * none of them accept gives null instead of bytes.
     */
    @Override
    public byte[] toByte() {
        if (TravelMessage.isInputBoxMsg(msgType)) {
            return toInputByte();
        } else if (TravelMessage.isAudioMsg(msgType)) {
            return toAudioByte();
        } else if (TravelMessage.isPhotoMsg(msgType)) {
            return toPhotoByte();
        }
        return null;
    }
}
