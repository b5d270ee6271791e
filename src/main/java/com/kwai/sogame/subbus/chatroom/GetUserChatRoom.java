/*
 * Module action that looks up the cached room string for the user id passed as the input object,
 * reading a null input as uid 0. It returns that string, possibly null, as data with code 33024.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetUserChatRoom implements ModAction {

    @Override
    public ModActionResult execute(HashMap<String, String> hashMap, String text, Object o) {
        long uid = o == null ? 0 : (long) o;
        String result = ChatRoomManager.getInstance().getCachedRoom(uid);

        return new ModActionResult.Builder().setCode(33024)
                .setData(result)
                .build();
    }

    @Override
    public String getName() {
        return "GetUserChatRoom";
    }
}
