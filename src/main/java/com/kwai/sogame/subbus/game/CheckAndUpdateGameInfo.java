/*
 * Module action that takes a game id as the extra argument and asks GameListManager to refresh
 * that game if it was updated. It returns code 33024 in every case.
 */
package com.kwai.sogame.subbus.game;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

import java.util.HashMap;

public class CheckAndUpdateGameInfo implements ModAction {
    @Override
    public String getName() {
        return "CheckAndUpdateGameInfo";
    }

    @Override
    public ModActionResult execute(HashMap<String, String> params, String excutor, Object extra) {
        // extra must be a String or null, or the cast throws.
        String gameId = (String) extra;
        GameListManager.getInstance().refreshGameIfUpdated(gameId);
        return new ModActionResult.Builder().setCode(33024).build();
    }
}
