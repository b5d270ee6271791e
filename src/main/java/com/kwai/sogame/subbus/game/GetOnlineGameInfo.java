/*
 * Module action that looks up the cached GameInfo for the game id passed as extra. It returns that
 * info as the result data with code 33024.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.HashMap;

public class GetOnlineGameInfo implements ModAction {
    @Override
    public String getName() {
        return "GetOnlineGameInfo";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String excutor, Object extra) {
        // extra must be a String or null, or the cast throws.
        String gameId = (String) extra;
        GameInfo gameInfo = GameListManager.getInstance().getCachedGameInfo(gameId);
        return new ModActionResult.Builder().setCode(33024).setData(gameInfo).build();
    }
}
