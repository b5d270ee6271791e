/*
 * Reads the list of game ids from a PlayGameListResponse protobuf. parsePb delegates to
 * parseResponse, and parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayGameList implements PbParser {

    public List<String> gameIds;

    @Override
    public PlayGameList parsePb(Object... data) {
        return parseResponse(data);
    }

    @Override
    public ArrayList<PlayGameList> parsePbArray(Object... data) {
        return null;
    }

    public PlayGameList parseResponse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameHall.PlayGameListResponse) {
            ImGameHall.PlayGameListResponse res = (ImGameHall.PlayGameListResponse) data[0];
            if (res.gameId != null) {
                // Arrays.asList wraps the protobuf array as a fixed-size list backed by it, so
                // adding or removing ids throws. gameIds stays null when the array is null.
                gameIds = Arrays.asList(res.gameId);
            }
            return this;
        }
        return null;
    }
}
