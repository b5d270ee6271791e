/*
 * Builds a chat-room record holding a room id, a name and member uids from an
 * ImGameChatRoom.ChatRoomGetResponse. The constructor and parsePb do the same copy, the latter on
 * the current object. Member uids are taken from each user in the response, in response order.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class TempChatRoomInfo implements IPBParse<TempChatRoomInfo>{

    private long roomId;
    /**
     * Starts as an empty list sized for two entries, so it is non-null unless setMembers replaces
     * it with null.
     */
    private ArrayList<Long> members = new ArrayList<>(2);
    private String name;

    public TempChatRoomInfo() {

    }

    public TempChatRoomInfo(ImGameChatRoom.ChatRoomGetResponse chatRoomGetResponse) {
        if (chatRoomGetResponse != null) {
            roomId = chatRoomGetResponse.roomId;
            name = chatRoomGetResponse.name;
            if (chatRoomGetResponse.user != null && chatRoomGetResponse.user.length > 0) {
                for (ImBasic.User user : chatRoomGetResponse.user) {
                    members.add(user.uid);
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

    public ArrayList<Long> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Long> members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public TempChatRoomInfo parsePb(Object... data) {
        // Only the first argument is read, and only when it is a ChatRoomGetResponse; anything
        // else, including no arguments, gives null. Member uids are added to whatever the list
        // already holds.
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameChatRoom.ChatRoomGetResponse) {
                ImGameChatRoom.ChatRoomGetResponse chatRoomGetResponse = (ImGameChatRoom.ChatRoomGetResponse) data[0];
                if (chatRoomGetResponse != null) {
                    roomId = chatRoomGetResponse.roomId;
                    name = chatRoomGetResponse.name;
                    if (chatRoomGetResponse.user != null && chatRoomGetResponse.user.length > 0) {
                        for (ImBasic.User user : chatRoomGetResponse.user) {
                            members.add(user.uid);
                        }
                    }
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList<TempChatRoomInfo> parsePbArray(Object... data) {
        // Always returns null; callers get no list from this method.
        return null;
    }
}
