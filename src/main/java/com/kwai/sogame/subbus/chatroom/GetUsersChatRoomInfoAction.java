package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;

import java.util.HashMap;
import java.util.List;

import com.kwai.chat.components.clogic.data.MyTuple;

/**
 * Separate form of the GetUsersChatRoomInfoAsync action. The result carries no data.
 */
public class GetUsersChatRoomInfoAction implements ModAction {
    @Override
    public ModActionResult invoke(HashMap<String, String> actionRule, String actionName, Object param) {
        // param must be the (source, userIds, forceRefresh) tuple the gateways send, with no null
        // element, or unboxing throws.
        MyTuple.ThreeTuple args = (MyTuple.ThreeTuple) param;
        ChatRoomManager.getInstance().fetchUserRooms(((Integer) args.first).intValue(), (List) args.second, ((Boolean) args.third).booleanValue());
        return (new ModActionResult.Builder()).setCode(32768).build();
    }

    @Override
    public String getActionName() {
        return "GetUsersChatRoomInfoAsync";
    }
}
