/*
 * Static calls that route requests through ModRouterCenter to named action providers in other
 * modules, each naming a provider and an action and sometimes attaching one data object. Only
 * getUnreadMsgCount reads the routing result; the others send and return without looking at it.
 */
package com.kwai.sogame.subbus.playstation;

import android.text.TextUtils;

import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.subbus.playstation.data.GameDynamicTipParams;

public class PlayStationGateWay {

    public static int getUnreadMsgCount() {
        ModActionResult result = ModRouterCenter.route(ModRequest.obtain()
                .provider("ChatActionProvider")
                .action("GetUnreadMsgCount")
        );

        // A null or failed result gives 0; on success the returned object is cast to Integer.
        if (result != null && result.isSuccess()) {
            return (Integer) result.getObject();
        }

        return 0;
    }

    public static void checkAndUpdateGameInfo(String gameInfo) {
        // A null or empty game info string is never routed.
        if (TextUtils.isEmpty(gameInfo)) {
            return;
        }

        ModRouterCenter.route(ModRequest.obtain()
                .provider("GameActionProvider")
                .action("CheckAndUpdateGameInfo")
                .dataObject(gameInfo)
        );
    }

    /**
     * Takes no data; it only asks the glory provider to add its handler.
     */
    public static void addGloryPacketHandler() {

        ModRouterCenter.route(ModRequest.obtain()
                .provider("GloryActionProvider")
                .action("AddGloryPacketHandler")
        );
    }

    public static void addDynamicTips(GameDynamicTipParams params) {
        // The params object is routed as given, with no null check here.
        ModRouterCenter.route(ModRequest.obtain()
                .provider("GameActionProvider")
                .action("AddDynamicTips")
                .dataObject(params)
        );
    }

    /**
     * The data string is routed as given, even when empty.
     */
    public static void reportJointGameStart(String data) {
        ModRouterCenter.route(ModRequest.obtain()
                .provider("GameActionProvider")
                .action("ReportJointGameStart")
                .dataObject(data)
        );
    }
}
