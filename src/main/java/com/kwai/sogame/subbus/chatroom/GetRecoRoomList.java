/*
 * Module action that gets the recommended chat room list from ChatRoomBiz by a direct call on the
 * calling thread. It returns that PbResult, possibly unsuccessful, as the data of a result with
 * code 33024, and ignores every argument.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomInfo;

import java.util.HashMap;

public class GetRecoRoomList implements ModAction {

    @Override
    public String getName() {
        return "GetRecoRoomList";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> hashMap, String callTag, Object input) {
        PbResult<ChatRoomInfo> result = ChatRoomBiz.getRecommendChatRoomList();
        return new ModActionResult.Builder().setCode(33024).setData(result).build();
    }
}
