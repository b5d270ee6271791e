/*
 * Reaches the game module by action and target names through the ModActions dispatcher instead of
 * direct calls. One request fetches an online game's info by id, and another starts the game
 * screen for a GameInfo.
 */
package com.kwai.sogame.subbus.webview2;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.subbus.game.data.GameInfo;

public class GameInfoRouter {

    public static GameInfo getOnlineGameInfo(String gameId) {
        ModActionResult result =
                ModActions.execute(ModActionRequest.obtain().setActionName("GameActionProvider")
                        .setTarget("GetOnlineGameInfo")
                        .setPayload(gameId));
        // Returns null for a null result, a failed action or missing data. The cast throws
        // ClassCastException if the data is of another type.
        if (result != null && result.isSuccess() && result.getData() != null) {
            return (GameInfo) result.getData();
        }
        return null;
    }

    /**
     * 开始游戏
     */
    public static void startGameActivity(GameInfo gameInfo) {
        // The result is ignored, so a failed start is not reported to the caller.
        ModActions.execute(ModActionRequest.obtain().setActionName("GameActionProvider")
                .setTarget("StartGameActivity")
                .setPayload(gameInfo));
    }
}
