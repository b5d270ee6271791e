/*
 * Reaches the chat room module through the ModRouterCenter router instead of direct calls: each
 * request names the ChatRoomActionProvider provider and an action, and passes its argument as the
 * data object.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.clogic.data.MyTuple;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;

import java.util.List;

public class FeedGateWay {

    /**
     * Returns the router's object cast to String on success, and an empty string when the route
     * result is null or unsuccessful.
     */
    public static String getUserChatRoom(long userId) {
        ModActionResult rst = ModRouterCenter.route(ModRequest
                .obtain()
                .provider("ChatRoomActionProvider")
                .action("GetUserChatRoom")
                .dataObject(userId));
        if (rst != null && rst.isSuccess()) {
            return (String)rst.getObject();
        }
        return "";
    }

    // 查询聊天室状态
    public static void getUsersChatRoomInfoAsync(int scene, List<Long> userList, boolean needRefresh) {
        // The three arguments are packed into one tuple because a request carries a single data
        // object; the route's return value is discarded here.
        MyTuple.ThreeTuple<Integer, List<Long>, Boolean> data =
                new MyTuple.ThreeTuple<>(scene, userList, needRefresh);
        ModRouterCenter.route(ModRequest
                .obtain()
                .provider("ChatRoomActionProvider")
                .action("GetUsersChatRoomInfoAsync")
                .dataObject(data));
    }
}
