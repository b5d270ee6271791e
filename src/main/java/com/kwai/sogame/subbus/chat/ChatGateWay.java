/*
 * Static bridge from the chat module to other modules. Each method sends a named action to a named
 * provider through ModRouterCenter and reads the result back only when it is non-null and
 * successful. Failed routes fall back to false or an empty string, and the asynchronous room-info
 * request ignores its result entirely.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.clogic.data.MyTuple;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.utils.BizUtils;

import java.util.List;

public class ChatGateWay {

    /**
     * 检测当前用户是否处于游戏状态
     *
     * @return true 处于游戏状态
     */
    public static boolean checkInGaming() {
        // On success the provider's object is cast to boolean, so the provider must return a
        // Boolean.
        ModActionResult result = ModRouterCenter.route(
                ModRequest.obtain()
                        .provider("PlayStationActionProvider")
                        .action("IsInGaming"));
        if (result != null && result.isSuccess()) {
            return (boolean) result.getObject();
        }
        return false;
    }

    /**
     * 检测是否处于游戏状态，并给出游戏进行中的提示语
     */
    public static boolean checkInGamingWithToast() {
        boolean isInGaming = checkInGaming();
        if (isInGaming) {
            // The toast is shown here so callers that block an action while a game runs only need
            // to test the return value.
            BizUtils.showToastShort(R.string.game_quit_before_action);
        }
        return isInGaming;
    }

    /**
     * 根据用户ID获取该用户所在的聊天室
     */
    public static String getUserChatRoom(long uid) {
        ModActionResult result = ModRouterCenter.route(
                ModRequest.obtain()
                        .provider("ChatRoomActionProvider")
                        .action("GetUserChatRoom")
                        .dataObject(uid));
        if (result != null && result.isSuccess()) {
            return (String) result.getObject();
        }
        // A failed route yields an empty string, never null.
        return "";
    }

    /**
     * 异步获取用户所在聊天室的信息
     */
    public static void getUsersChatRoomInfoAsync(int gameId, List<Long> uids, boolean needUpload) {
        // The three arguments travel as one tuple in the order game id, uids, needUpload, which
        // the provider must unpack in the same order.
        MyTuple.ThreeTuple<Integer, List<Long>, Boolean> data =
                new MyTuple.ThreeTuple<>(gameId, uids, needUpload);
        ModRouterCenter.route(
                ModRequest.obtain()
                        .provider("ChatRoomActionProvider")
                        .action("GetUsersChatRoomInfoAsync")
                        .dataObject(data));
    }
}
