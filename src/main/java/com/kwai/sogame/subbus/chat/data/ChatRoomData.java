/*
 * Builds a chat room model (room id, name and member user ids) from a ChatRoomGetResponse
 * protobuf. This happens either in the constructor or through the PbParser entry point parsePb,
 * which delegates to fillFrom. Only single-object parsing is supported, because parsePbArray
 * returns null.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ChatRoomData implements PbParser {

    private long roomId;
    private ArrayList<Long> userIds;
    private String name;

    /**
     * Starts with an empty member list so fillFrom can append without a null check.
     */
    public ChatRoomData() {
        userIds = new ArrayList<>(2);
    }

    /**
     * A null response leaves roomId at 0, name null and the member list empty.
     */
    public ChatRoomData(ImGameChatRoom.ChatRoomGetResponse response) {
        userIds = new ArrayList<>(2);
        if (response != null) {
            roomId = response.roomId;
            name = response.name;
            if (response.user != null && response.user.length > 0) {
                for (ImBasic.User user : response.user) {
                    userIds.add(user.uid);
                }
            }
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public ArrayList<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<Long> userIds) {
        this.userIds = userIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads only data[0]. It returns this when data[0] is a ChatRoomGetResponse, and null
     * otherwise, including for null or empty arguments. Member ids are appended to the existing
     * list, so two calls with responses holding users 1 and 2 give [1, 2, 1, 2].
     */
    public ChatRoomData fillFrom(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        if (data[0] instanceof ImGameChatRoom.ChatRoomGetResponse) {
            ImGameChatRoom.ChatRoomGetResponse response = (ImGameChatRoom.ChatRoomGetResponse) data[0];
            if (response != null) {
                roomId = response.roomId;
                name = response.name;
                if (response.user != null && response.user.length > 0) {
                    for (ImBasic.User user : response.user) {
                        userIds.add(user.uid);
                    }
                }
                return this;
            }
        }

        return null;
    }

    @Override
    public Object parsePb(Object... data) {
        return fillFrom(data);
    }

    /**
     * Array parsing is not implemented here, so callers get null every time.
     */
    @Override
    public ArrayList<ChatRoomData> parsePbArray(Object... data) {
        return null;
    }
}
