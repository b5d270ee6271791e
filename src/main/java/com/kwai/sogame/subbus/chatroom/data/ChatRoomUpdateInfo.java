/*
 * Holds a chat room's editable settings (topic, background image, announcement, seat names, theme)
 * read from a room-info response, along with the codes of the fields that response reports as
 * changed. Instances are filled through either the response constructor or parsePb, and both use
 * parse. compareWithInfo then merges an incoming instance into this one. It copies only the fields
 * named in the incoming instance's update codes and hands those codes back to the caller.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class ChatRoomUpdateInfo implements IPBParse<ChatRoomUpdateInfo> {

    private String mRoomId;
    private String mTopic;
    private String mBackgroundImg;
    private String mOwnerBackgroundImg;
    private String mAnnouncement;
    private String[] mSeatNames;
    private int mThemeType;
    private int[] mUpdateFields;

    public ChatRoomUpdateInfo() {
    }

    public ChatRoomUpdateInfo(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response) {
        parse(response);
    }

    /**
     * A null response or a null roomInfo returns early and leaves every field as it was, including
     * the update codes. mOwnerBackgroundImg is not read here.
     */
    private void parse(ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response) {
        if (response == null || response.roomInfo == null) {
            return;
        }
        ImGameMultiPlayerChatRoom.MultiPlayerRoomInfo info = response.roomInfo;
        mRoomId = info.roomId;
        mTopic = info.topic;
        mBackgroundImg = info.backgroundImg;
        mAnnouncement = info.announcement;
        mSeatNames = info.seatName;
        mThemeType = info.themeType;
        mUpdateFields = response.updateField;
    }

    /**
     * 将 info 中标记为已更新的字段复制到当前对象，并返回这些字段
     */
    public int[] compareWithInfo(ChatRoomUpdateInfo info) {
        // Reads the other instance's codes, not this one's; this object's own mUpdateFields stays
        // unchanged.
        int[] fields = info.mUpdateFields;
        if (fields == null || fields.length == 0) {
            return null;
        }
        int len = fields.length;
        // For example, codes {1, 3} copy only the topic and announcement, and a code with no case,
        // such as 7, is skipped. The room id is never copied.
        for (int i = 0; i < len; i++) {
            int field = fields[i];
            // 1 话题, 2 背景图, 3 公告, 4 座位名, 5 主题, 6 房主背景图
            switch (field) {
                case 1:
                    this.mTopic = info.mTopic;
                    break;
                case 2:
                    this.mBackgroundImg = info.mBackgroundImg;
                    break;
                case 3:
                    this.mAnnouncement = info.mAnnouncement;
                    break;
                case 4:
                    this.mSeatNames = info.mSeatNames;
                    break;
                case 5:
                    this.mThemeType = info.mThemeType;
                    break;
                case 6:
                    this.mOwnerBackgroundImg = info.mOwnerBackgroundImg;
                    break;
                default:
                    break;
            }
        }
        // Returns the same array held by info, not a copy, so changing it changes info's codes.
        return fields;
    }

    public String getTopic() {
        return mTopic;
    }

    public String getBackgroundImg() {
        return mBackgroundImg;
    }

    public String getAnnouncement() {
        return mAnnouncement;
    }

    public String[] getSeatNames() {
        return mSeatNames;
    }

    public int getThemeType() {
        return mThemeType;
    }

    public String getOwnerBackgroundImg() {
        return mOwnerBackgroundImg;
    }

    public int[] getUpdateFields() {
        return mUpdateFields;
    }

    @Override
    public ChatRoomUpdateInfo parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }

        // Uses the same parse as the constructor. A matching response with a null roomInfo still
        // returns this, unchanged.
        if (objs[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomInfoGetResponse) objs[0];
            parse(response);
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomUpdateInfo> parsePbArray(Object... objs) {
        return null;
    }
}
