/*
 * Turns a room-info response into this mutable holder and folds later partial updates into it.
 * parsePb goes through parseRoomInfo, whose helper applyRoomInfo copies the room fields and the
 * list of changed field ids onto this instance. mergeUpdate reads that id list from a second
 * parsed instance and copies only the named fields into the receiver.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomInfoUpdateEnum;

import java.util.ArrayList;

/**
 * Description 专属房间信息
 */

@SuppressWarnings("MismatchedReadAndWriteOfArray")
public class ChatRoomInfoData implements PbParser {

    private String roomId;//房间Id
    private String topic;//话题/房间名
    private String backgroundImg;//背景图地址
    private String ownerBackgroundImg;
    private String announcement;//房间公告
    private String[] seatNames;//座位名字
    // 房间类型
    private int themeType;
    /**
     * Ids from ChatRoomInfoUpdateEnum naming the changed fields; mergeUpdate reads this array on
     * the incoming object, not on the receiver.
     */
    private int[] updateFields;//修改的 字段

    @Override
    public Object parsePb(Object[] args) {
        return parseRoomInfo(args);
    }

    @Override
    public ArrayList<ChatRoomInfoData> parsePbArray(Object... args) {
        return null;
    }

    private void applyRoomInfo(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response) {
        // With a null roomInfo nothing is copied, but parseRoomInfo still returns this with the
        // fields it already held.
        if (response == null || response.roomInfo == null) {
            return;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerRoomInfo roomInfo = response.roomInfo;
        this.roomId = roomInfo.roomId;
        this.topic = roomInfo.topic;
        this.backgroundImg = roomInfo.backgroundImg;
        this.announcement = roomInfo.announcement;
        this.seatNames = roomInfo.seatName;
        this.themeType = roomInfo.themeType;
        this.updateFields = response.updateField;
    }

    public ChatRoomInfoData parseRoomInfo(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse) args[0];
            applyRoomInfo(response);
        } else {
            return null;
        }

        // The result is the receiver itself, so the parsed data lives in the object that parsePb
        // was called on.
        return this;
    }

    /**
     * 合并新数据中已修改的字段，返回修改的字段
     */
    public int[] mergeUpdate(ChatRoomInfoData newData) {
        // newData is dereferenced without a null check; with no ids, nothing changes and null is
        // returned.
        if (newData.updateFields == null || newData.updateFields.length == 0) {
            return null;
        }
        // For ids {1, 3} only topic and announcement are copied. roomId is never merged, ids with
        // no case such as FIELD_INVALID are skipped, and a repeated id repeats the same
        // assignment.
        for (int field : newData.updateFields) {
            switch (field) {
                case ChatRoomInfoUpdateEnum.FIELD_TOPIC:
                    this.topic = newData.topic;
                    break;
                case ChatRoomInfoUpdateEnum.FIELD_BACKGROUND_IMG:
                    this.backgroundImg = newData.backgroundImg;
                    break;
                case ChatRoomInfoUpdateEnum.FIELD_ANNOUNCEMENT:
                    this.announcement = newData.announcement;
                    break;
                case ChatRoomInfoUpdateEnum.FIELD_SEAT_NAME:
                    this.seatNames = newData.seatNames;
                    break;
                case ChatRoomInfoUpdateEnum.FIELD_THEME:
                    this.themeType = newData.themeType;
                    break;
                case ChatRoomInfoUpdateEnum.FIELD_OWNER_BACKGROUND_IMG:
                    this.ownerBackgroundImg = newData.ownerBackgroundImg;
                    break;
                default:
                    break;
            }
        }
        // Returns newData's own array, not a copy.
        return newData.updateFields;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public int[] getUpdateFields() {
        return updateFields;
    }
}
