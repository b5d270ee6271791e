/*
 * Reaches game features through ModRouterCenter rather than calling game classes directly. Each
 * method builds a ModRequest naming the GameActionProvider provider, an action and a data object,
 * and routes it.
 */
package com.kwai.sogame.subbus.webview;

import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.sogame.subbus.game.data.GameInfo;

public class WebViewGateWay {
    public static GameInfo getOnlineGameInfo(String gameId) {
        GameInfo gameInfo = null;
        ModRequest request = ModRequest.obtain()
                .provider("GameActionProvider")
                .action("GetOnlineGameInfo")
                .dataObject(gameId);

        ModActionResult result = ModRouterCenter.route(request);
        // Returns null unless routing produced a successful result carrying a non-null object;
        // that object is then cast to GameInfo.
        if (result != null && result.isSuccess() && result.getObject() != null) {
            gameInfo = (GameInfo) result.getObject();
        }

        return gameInfo;
    }

    public static void startGameMatchActivity(GameInfo gameInfo) {
        ModRequest request = ModRequest.obtain()
                .provider("GameActionProvider")
                .action("StartGameMatchActivity")
                .dataObject(gameInfo);

        // The routing result is ignored.
        ModRouterCenter.route(request);
    }
}
