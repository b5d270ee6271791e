/*
 * Looks up the room cached for one user through ChatRoomManager and returns its id as a module
 * action's data.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;

public class GetUserChatRoomAction implements ModAction {

    @Override
    public ModActionResult invoke(HashMap<String, String> actionRule, String actionName, Object param) {
        // param must be a non-null Long: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long userId = ((Long) param).longValue();
        String roomId = ChatRoomManager.getInstance().getCachedRoom(userId);
        return (new ModActionResult.Builder()).setCode(32768).setData((Object) roomId).build();
    }

    @Override
    public String getActionName() {
        return "GetUserChatRoom";
    }
}
