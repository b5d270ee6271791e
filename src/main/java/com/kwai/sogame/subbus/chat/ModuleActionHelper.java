/*
 * Static wrappers around module actions for play-station and chat-room queries, turning a missing
 * or failed result into false or an empty string.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

import java.util.List;

public class ModuleActionHelper {

    public static boolean isInGaming() {
        // 判断是否在游戏中
        ModActionResult result = ModActions.call(ModActionRequest.obtain()
                .setActionName("PlayStationActionProvider")
                .setTarget("IsInGaming"));
        // Returns true only when a result exists, succeeded and carries true.
        return result != null && result.isSuccess() ? (boolean)result.getData() : false;
    }

    public static boolean checkNotInGaming(){
        boolean inGaming = isInGaming();
        if (inGaming) {
            ToastUtils.showToast(R.string.game_quit_before_action);
        }
        // Returns true, with the toast shown, when a game is running.
        return inGaming;
    }

    public static String getUserChatRoom(long uid){
        ModActionResult result = ModActions.call(ModActionRequest.obtain()
                .setActionName("ChatRoomActionProvider")
                .setTarget("GetUserChatRoom")
                .setPayload(Long.valueOf(uid)));
        // A failed or missing result gives an empty string.
        return result != null && result.isSuccess() ? (String)result.getData() : "";
    }

    public static void requestChatRoomInfos(int type, List<Long> uidList, boolean delay) {
        // The three arguments travel together as one Triple payload, and the call's result is
        // ignored.
        Tuples.Triple<Integer, List<Long>, Boolean> result = new Tuples.Triple<>(type, uidList, delay);
        ModActions.call(ModActionRequest.obtain()
                .setActionName("ChatRoomActionProvider")
                .setTarget("GetUsersChatRoomInfoAsync")
                .setPayload(result));
    }
}
