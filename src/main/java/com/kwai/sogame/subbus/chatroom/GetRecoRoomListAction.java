package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.DataResult;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;

import java.util.HashMap;

import app.core.ChatRoomRecoManager;

/**
 * Separate form of the GetRecoRoomList action. The DataResult is returned as the data even on
 * failure.
 */
public class GetRecoRoomListAction implements ModAction {

    @Override
    public ModActionResult invoke(HashMap<String, String> hashMap, String s, Object o) {
        DataResult<ChatRoomInfo> result = ChatRoomRecoManager.fetchRecoRoomList();
        return (new ModActionResult.Builder()).setCode(32768).setData(result).build();
    }

    @Override
    public String getActionName() {
        // Must match the action name callers request.
        return "GetRecoRoomList";
    }
}
