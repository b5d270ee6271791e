/*
 * Fills a room's id, name and member uids from a room-get response. It returns itself on success,
 * or null when the first argument is missing or of another type.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kuaishou.im.game.chat.room.nano.ImGameChatRoom;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 聊天室信息
 *
 */
public class ChatRoomInfo2 implements PbParser<ChatRoomInfo2> {

    private long roomId;
    private String name;
    /**
     * Member uids are kept in response order; the list starts empty with capacity 2 from the
     * instance initializer.
     */
    private ArrayList<Long> users;

    public ArrayList<Long> getUsers() {
        return users;
    }

    public String getName() {
        return name;
    }

    {
        users = new ArrayList<Long>(2);
    }

    public ChatRoomInfo2() {

    }

    @Override
    public ChatRoomInfo2 parsePb(Object... response) {
        // Only response[0] is examined, and any extra arguments are ignored.
        if (response != null && response.length > 0 ) {
            if (response[0] instanceof ImGameChatRoom.ChatRoomGetResponse) {
                ImGameChatRoom.ChatRoomGetResponse result = (ImGameChatRoom.ChatRoomGetResponse)response[0];
                if (result != null) {
                    roomId = result.roomId;
                    name = result.name;

                    // A null or empty user array leaves the list empty but still returns this
                    // object.
                    if (result.user != null && result.user.length > 0) {
                        for (ImBasic.User user : result.user) {
                            // Uids are appended, so parsing twice into the same object duplicates
                            // them.
                            users.add(user.uid);
                        }
                    }
                    return this;
                }

            }
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomInfo2> parsePbArray(Object... response) {
        // Always returns null.
        return null;
    }


}
