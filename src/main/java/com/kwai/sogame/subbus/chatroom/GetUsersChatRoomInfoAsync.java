/*
 * Module action that unpacks a Triple input as an Integer, a List and a Boolean and passes them,
 * in that order, to ChatRoomManager.fetchUserRooms. It returns code 33024 with no data, so no
 * outcome of the fetch is carried in the result.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;
import java.util.List;

public class GetUsersChatRoomInfoAsync implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> hashMap, String text, Object o) {
        Tuples.Triple request = (Tuples.Triple) o;

        ChatRoomManager.getInstance().fetchUserRooms((Integer) request.first, (List) request.second,
                (Boolean) request.third);
        return new ModActionResult.Builder().setCode(33024)
                .build();
    }

    @Override
    public String getName() {
        return "GetUsersChatRoomInfoAsync";
    }
}
