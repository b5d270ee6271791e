/*
 * Reads the game id from a GameRandomResponse protobuf. parseResponse sets gameId and returns
 * this, or returns null when the argument is null, empty or its first element is another type.
 * parsePb delegates to it, and parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameRandom implements PbParser {

    private String gameId;

    @Override
    public GameRandom parsePb(Object... data) {
        return parseResponse(data);
    }

    @Override
    public ArrayList<GameRandom> parsePbArray(Object... data) {
        return null;
    }

    public String getGameId() {
        return gameId;
    }

    public GameRandom parseResponse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameHall.GameRandomResponse) {
            ImGameHall.GameRandomResponse res = (ImGameHall.GameRandomResponse) data[0];
            gameId = res.gameId;
            return this;
        }
        return null;
    }
}
