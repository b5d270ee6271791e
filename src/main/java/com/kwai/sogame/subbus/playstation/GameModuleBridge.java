/*
 * Wraps calls from the play-station side into other app modules through ModActions, each building
 * a request from a provider name and a target action, sometimes with a payload. Only the
 * unread-count call reads a result back; the others send their request and ignore what execute
 * returns.
 */
package com.kwai.sogame.subbus.playstation;

import android.text.TextUtils;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.subbus.playstation.data.GameTimeParams;

/**
 * game module 信息同步到PS
 */

public class GameModuleBridge {

    /**
     * 获取未读消息数
     */
    public static int getUnreadMsgCount(){
        // Asks the chat provider for the count. A null or unsuccessful result yields 0, so callers
        // never see an error, while a success is read by casting the data to Integer.
        ModActionResult modActionResult = ModActions.execute(
                ModActionRequest.obtain().setActionName("ChatActionProvider")
                        .setTarget("GetUnreadMsgCount"));
        if (modActionResult != null && modActionResult.isSuccess()) {
            return (Integer) modActionResult.getData();
        } else {
            return 0;
        }
    }

    /**
     * 获取游戏类型信息并更新到ps
     */
    public static void checkAndUpdateGameInfo(String gameType){
        // Null or empty game types are dropped here, so the provider never receives an empty
        // payload.
        if (TextUtils.isEmpty(gameType)) {
            return;
        }
        ModActions.execute(
                ModActionRequest.obtain().setActionName("GameActionProvider")
                        .setTarget("CheckAndUpdateGameInfo").setPayload(gameType));
    }

    /**
     * 增加 Glory packet 处理
     */
    public static void addGloryPacketHandler() {
        ModActions.execute(ModActionRequest.obtain().setActionName("GloryActionProvider").setTarget("AddGloryPacketHandler"));
    }

    /**
     * 增加动态提示语
     */
    public static void addDynamicTips(GameTimeParams params) {
        ModActions.execute(
                ModActionRequest.obtain().setActionName("GameActionProvider").setTarget(
                        "AddDynamicTips").setPayload(params));
    }

    /**
     * 上报联机游戏进入
     */
    public static void reportJointGameStart(String gameId) {
        ModActions.execute(
                ModActionRequest.obtain().setActionName("GameActionProvider")
                        .setTarget("ReportJointGameStart").setPayload(gameId));
    }

}
