/*
 * Exposes the recommended chat room list as a named module action, handing back the fetched list
 * result as the action's data.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;

import java.util.HashMap;


/**
 * Separate form of the GetRecoRoomList action. The PbResult is returned as the data even on
 * failure.
 */
public class GetRecoRoomListAction implements ModAction {

    @Override
    public ModActionResult invoke(HashMap<String, String> params, String requestUid, Object extra) {
        PbResult<ChatRoomInfo> result = ChatRoomBiz.getRecommendChatRoomList();
        // The code is fixed at 32768 whatever the fetch returned, and params, requestUid and extra
        // are unused; the fetch runs on the caller's thread before this returns.
        return (new ModActionResult.Builder()).setCode(32768).setData(result).build();
    }

    @Override
    public String getActionName() {
        return "GetRecoRoomList";
    }
}
