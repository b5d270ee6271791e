/*
 * Turns a GameAdjustableListResponse protobuf into the hall's game, engine and group lists, plus
 * the response code and display type. Games and engines go through static converters in
 * GameResourceCache, and groups go through GameGroupInfo.parseGroup. Any item that comes back null
 * is dropped. parsePb delegates to parseResponse, and parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;

import java.util.ArrayList;
import java.util.List;

public class GameHall implements PbParser {

    public List<GameInfo> games;
    public List<GameEngine> engines;
    public List<GameGroupInfo> groups;
    public String code;
    public int displayType;

    @Override
    public GameHall parsePb(Object... data) {
        return parseResponse(data);
    }

    @Override
    public ArrayList<GameHall> parsePbArray(Object... data) {
        return null;
    }

    /**
     * Only data[0] is read; a null or empty argument, or a first element of another type, yields
     * null.
     */
    public GameHall parseResponse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameHall.GameAdjustableListResponse) {
            ImGameHall.GameAdjustableListResponse res = (ImGameHall.GameAdjustableListResponse) data[0];
            // Each list is created only when its protobuf array is non-empty, so games, engines or
            // groups stay null for a missing or empty array. A non-empty array whose items all
            // convert to null leaves an empty list.
            if (res.game != null && res.game.length > 0) {
                games = new ArrayList<>();
                for (ImGameHall.GameInfo gameInfo : res.game) {
                    GameInfo info = GameResourceCache.fromProtoGameInfo(gameInfo);
                    if (info != null) {
                        games.add(info);
                    }
                }
            }
            if (res.engine != null && res.engine.length > 0) {
                engines = new ArrayList<>();
                for (ImGameHall.GameEngineInfo engineInfo : res.engine) {
                    GameEngine info = GameResourceCache.fromProtoEngineInfo(engineInfo);
                    if (info != null) {
                        engines.add(info);
                    }
                }
            }
            if (res.group != null && res.group.length > 0) {
                groups = new ArrayList<>();
                for (ImGameHall.GameGroup gameGroup : res.group) {
                    GameGroupInfo info = new GameGroupInfo().parseGroup(gameGroup);
                    if (info != null) {
                        groups.add(info);
                    }
                }
            }
            code = res.code;
            displayType = res.displayType;
            return this;
        }
        return null;
    }
}
