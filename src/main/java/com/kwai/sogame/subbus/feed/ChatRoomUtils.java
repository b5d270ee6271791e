/*
 * Wraps two calls into the chat room module. Each call builds a ModActionRequest with the action
 * name ChatRoomActionProvider, a target naming the operation and a payload, then runs it through
 * ModActions.execute.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;

import java.util.List;

/**
 * 访问聊天室模块的接口
 */
public class ChatRoomUtils {

    /**
     * Returns the data of a successful GetUserChatRoom result, cast to String. A null or
     * unsuccessful result yields an empty string instead.
     */
    public static String getUserChatRoom(long uid) {
        ModActionRequest actionRequest = ModActionRequest.obtain()
                .setActionName("ChatRoomActionProvider")
                .setTarget("GetUserChatRoom")
                .setPayload(uid);

        ModActionResult actionResult = ModActions.execute(actionRequest);
        if (actionResult != null && actionResult.isSuccess()) {
            return (String) actionResult.getData();
        } else {
            return "";
        }
    }

    /**
     * The three arguments travel together, in this order, as one Triple payload. The execute
     * result is discarded, so any answer to GetUsersChatRoomInfoAsync has to arrive some other
     * way.
     */
    public static void requestUsersChatRoomInfo(int businessType, List<Long> uidList, boolean needCache) {
        Tuples.Triple<Integer, List<Long>, Boolean> triple = new Tuples.Triple<>(businessType, uidList, needCache);
        ModActionRequest actionRequest = ModActionRequest.obtain()
                .setActionName("ChatRoomActionProvider")
                .setTarget("GetUsersChatRoomInfoAsync")
                .setPayload(triple);

        ModActions.execute(actionRequest);
    }

}
