/*
 * Wraps two module action requests sent to GameActionProvider: one looks up online game info by
 * game type name, the other opens the match screen for a given game.
 */
package com.kwai.sogame.subbus.game2;

import com.kwai.chat.components.modularization.ModActionDispatcher;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.game.data.GameInfo;

public class GameHelper {

    /**
     * Returns null when dispatch yields nothing, fails or carries no payload; otherwise the
     * payload is cast to GameInfo, so a payload of another type throws ClassCastException.
     */
    public static GameInfo getOnlineGameInfo(String gameTypeName) {
        ModActionResult result
                = ModActionDispatcher.getInstance().dispatch(ModActionRequest.obtain()
                .setAction("GameActionProvider")
                .setTarget("GetOnlineGameInfo")
                .setPayload(gameTypeName));
        if (result == null || !result.isSuccess() || result.getPayload() == null) {
            return null;
        }
        GameInfo gameInfo = (GameInfo) result.getPayload();
        return gameInfo;
    }

    /**
     * The dispatch result is discarded, so a failed request is not reported to the caller.
     */
    public static void startGameMatch(GameInfo gameInfo) {
        ModActionDispatcher.getInstance().dispatch(ModActionRequest.obtain()
                .setAction("GameActionProvider")
                .setTarget("StartGameMatchActivity")
                .setPayload(gameInfo));
    }

}
