/*
 * Reads the game id from a GameRandomResponse. parsePb stores the id in this instance and returns
 * it, or returns null when the argument is missing or of another type. parsePbArray always returns
 * null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameRandomResult implements IPBParse<GameRandomResult> {

    private String gameId;

    public String getGameId() {
        return gameId;
    }

    @Override
    public GameRandomResult parsePb(Object... object) {
        if (object == null || object.length <= 0) {
            return null;
        }
        if (object[0] instanceof ImGameHall.GameRandomResponse) {
            ImGameHall.GameRandomResponse randomResponse = (ImGameHall.GameRandomResponse) object[0];
            gameId = randomResponse.gameId;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GameRandomResult> parsePbArray(Object... object) {
        return null;
    }
}
