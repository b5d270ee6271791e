/*
 * Turns a chat room info response into a mutable room record and later merges partial updates into
 * it. The constructor and parseInfo both go through fillFrom, which copies the room fields and the
 * response's update-field codes. applyUpdate then copies from another record only the fields whose
 * codes that record lists.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ChatRoomBasicInfo implements PbParser{
    @Override
    public Object parsePb(Object[] objects) {
        return parseInfo(objects);
    }

    public ChatRoomBasicInfo(){
    }

    public ChatRoomBasicInfo(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response){
        fillFrom(response);
    }

    /**
     * Returns early and leaves every field untouched when the response or its roomInfo is null, so
     * a null response gives an empty record instead of an exception. tag is never set here; it
     * only changes through applyUpdate.
     */
    private void fillFrom(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response){
        if(response == null )
            return;
        if(response.roomInfo == null)
            return;
        ImGameMultiPlayerChatRoom.MultiPlayerRoomInfo roomInfo = response.roomInfo;
        this.roomId = roomInfo.roomId;
        this.topic = roomInfo.topic;
        this.backgroundImg = roomInfo.backgroundImg;
        this.announcement = roomInfo.announcement;
        this.seatNames = roomInfo.seatName;
        this.themeType = roomInfo.themeType;
        this.updateFields = response.updateField;
    }

    /**
     * Fills this instance in place and returns it only when the first argument is a
     * MultiPlayerChatRoomInfoGetResponse. For any other type, a null array or an empty array, it
     * returns null and leaves the fields as they were.
     */
    public ChatRoomBasicInfo parseInfo(Object... objects){
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse) {
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse) objects[0];
                fillFrom(response);
                return this;
            }
        }

        return null;
    }
    /*meta fields*/
    private String roomId;

    /*updatable fields*/
    private String topic;
    private String backgroundImg;
    private String announcement;
    private String[] seatNames;
    private int themeType;
    private String tag;

    /**
     * Codes of the fields the server marked as changed, copied from response.updateField;
     * applyUpdate reads them from the incoming record.
     */
    private int[] updateFields;


    /**
     * another must not be null. Codes map as follows: 1 topic, 2 backgroundImg, 3 announcement, 4
     * seatNames, 5 themeType and 6 tag; unknown codes are ignored and roomId is never touched. For
     * example, codes {1,5} copy only topic and themeType. It returns another's code array, or null
     * when that array is null or empty.
     */
    public int[] applyUpdate(ChatRoomBasicInfo another){
        if(another.updateFields == null||another.updateFields.length == 0)
            return null;
        for(int i: another.updateFields){
            switch (i){
                case 1:
                    this.topic = another.topic;
                    break;
                case 2:
                    this.backgroundImg = another.backgroundImg;
                    break;
                case 3:
                    this.announcement = another.announcement;
                    break;
                case 4:
                    this.seatNames = another.seatNames;
                    break;
                case 5:
                    this.themeType = another.themeType;
                    break;
                case 6:
                    this.tag = another.tag;
                    break;

            }

        }
        return another.updateFields;
    }

    public String getTopic() {
        return topic;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String[] getSeatNames() {
        return seatNames;
    }

    public int getThemeType() {
        return themeType;
    }

    public String getTag() {
        return tag;
    }

    public int[] getUpdateFields() {
        return updateFields;
    }

    /**
     * Always returns null; this record is only parsed as a single object.
     */
    @Override
    public ArrayList<ChatRoomBasicInfo> parsePbArray(Object... objects) {
        return null;
    }


}
